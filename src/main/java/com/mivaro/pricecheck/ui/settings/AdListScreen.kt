/*
 * The list is drawn from the ads flow, collected as state, so a deletion appears only once the
 * view model's flow emits the new list. The view model comes from hiltViewModel() and is scoped to
 * this screen's back stack entry.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

/** The stored ads, each with its delete button, and one to delete them all. */
@Composable
fun AdListScreen(navController: NavController, viewModel: AdListViewModel = hiltViewModel()) {
    val ads by viewModel.ads.collectAsState()
    // The Scaffold's padding is applied first so that the list starts below the top bar.
    Scaffold(
        topBar = { SettingsTopBar("Anuncios", navController) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Button(onClick = { viewModel.deleteAllAds() }, modifier = Modifier.fillMaxWidth()) { Text("Eliminar todos") }
            LazyColumn {
                // The keys are the ad ids, so ids must be unique within the list or LazyColumn
                // throws. The keys also keep each row tied to its ad when another ad is removed.
                items(ads, key = { it.id }) { ad ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // An ad with id 3, title Promo and duration 10 reads "3 - Promo (T, 10s)",
                        // where T is its ad_type.
                        Text("${ad.id} - ${ad.title} (${ad.ad_type}, ${ad.duration}s)", modifier = Modifier.weight(1f))
                        IconButton(onClick = { viewModel.deleteAd(ad) }) {
                            Icon(Icons.Default.Delete, contentDescription = "Eliminar ${ad.title}")
                        }
                    }
                }
            }
        }
    }
}
