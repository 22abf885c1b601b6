/*
 * These are shared pieces of the settings pages: a top bar whose arrow pops the back stack, a
 * titled card, and a row of icon, label and control. The switch and spinner controls take State
 * objects and never write to them. Instead they send each change to a SettingsViewModel handler,
 * so what they show moves only when the view model's flows emit. SettingsScreenDisplayItem
 * combines them into its card.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivaro.pricecheck.ui.components.NumberSpinner
import com.mivaro.pricecheck.ui.theme.AppTheme

/** The settings pages' top bar: the page's title and a back arrow. */
@Composable
fun SettingsTopBar(title: String, navController: NavController) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
            }
        }
    )
}

/** A titled card whose content is laid out as a column. */
@Composable
fun SettingsCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(8.dp))
            // Runs with the Column's ColumnScope as receiver, so callers can use column modifiers
            // such as weight.
            content()
        }
    }
}

/** An icon and a label, with the row's control at the end. */
@Composable
fun SettingsRow(icon: ImageVector, text: String, control: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative, with a null description, since the label beside it already names the
        // setting.
        Icon(icon, contentDescription = null)
        Spacer(Modifier.width(16.dp))
        // weight(1f) takes the width left over, which pushes the control to the end and wraps a
        // long label instead of squeezing the control.
        Text(text, modifier = Modifier.weight(1f))
        control()
    }
}

@Composable
fun SecondsToWaitSetting(secondsToWait: State<Int>, viewModel: SettingsViewModel) {
    // The spinner shows the state and sends only step requests; any bounds are up to the view
    // model's handlers.
    NumberSpinner(
        value = secondsToWait.value,
        onIncrement = { viewModel.onIncrementSecondsToWait() },
        onDecrement = { viewModel.onDecrementSecondsToWait() }
    )
}

@Composable
fun CountdownOverlaySetting(showCountdownOverlay: State<Boolean>, viewModel: SettingsViewModel) {
    // Fully controlled: checked comes from the state, so the switch moves only when the view model
    // updates that state.
    Switch(
        checked = showCountdownOverlay.value,
        onCheckedChange = { viewModel.onShowCountdownOverlayChange(it) }
    )
}

@Composable
fun ThemeColorsSetting(useThemeColorsInProductInfo: State<Boolean>, viewModel: SettingsViewModel) {
    Switch(
        checked = useThemeColorsInProductInfo.value,
        onCheckedChange = { viewModel.onUseThemeColorsInProductInfoChange(it) }
    )
}

/** One menu item a theme; picking one hands it to the view model, which saves it. */
@Composable
fun ThemeDropdownItems(themes: List<AppTheme>, viewModel: SettingsViewModel, expanded: Boolean) {
    // Emits no items while collapsed. Picking an item leaves expanded as it was, so closing the
    // menu is up to the caller.
    if (!expanded) return
    themes.forEach { theme ->
        DropdownMenuItem(
            text = { Text(theme.name) },
            onClick = { viewModel.onAppThemeChange(theme) }
        )
    }
}
