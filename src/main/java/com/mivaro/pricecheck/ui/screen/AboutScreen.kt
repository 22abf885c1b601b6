/*
 * Shows a static about page with a back arrow that pops the navigation stack, followed by the app
 * name, version and author.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.mivaro.pricecheck.BuildConfig
import com.mivaro.pricecheck.R

/**
 * TopAppBar is experimental in Material 3, so this opt-in is required to use it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(navController: NavController) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        // The auto-mirrored arrow flips to point right in right-to-left layouts,
                        // and tapping it calls navigateUp to return to the previous destination.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.go_back) // Descripción genérica
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp)
        ) {
            // The Column applies the Scaffold's innerPadding first so this text sits below the top
            // bar, then adds a 16 dp margin.
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
            // VERSION_NAME and APP_AUTHOR are fields of the generated BuildConfig class, fixed
            // when the app is built.
            Text("Versión ${BuildConfig.VERSION_NAME}")
            Text(BuildConfig.APP_AUTHOR)
        }
    }
}
