/*
 * Renders the customer home screen: a top bar with the delivery address and the orders and cart
 * actions, above a pull-to-refresh grid. The grid holds a search field, an error banner, an
 * optional out-of-area notice, category tiles and nearby stores. All data comes from HomeViewModel
 * state flows. The screen keeps only the search text itself, and passes user actions up through
 * the navigation callbacks. Pull-to-refresh and the banner's retry both call vm.refresh(), and
 * CategoryTile draws each tile with an icon chosen by tileIcon from the tile's slug.
 */
package com.zalveren.customer.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Cookie
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Medication
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingBasket
import androidx.compose.material.icons.filled.Toys
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.RequestNotificationPermission
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatKm
import com.zalveren.customer.data.local.HomeTileEntity
import com.zalveren.customer.ui.catalog.CartIcon

/**
 * Picks a tile's icon by exact slug match; any slug not listed, including a differently cased one,
 * falls back to the generic Category icon, so an unknown tile still renders.
 */
private fun tileIcon(slug: String): ImageVector = when (slug) {
    "snacks" -> Icons.Default.Cookie
    "food" -> Icons.Default.Restaurant
    "toys" -> Icons.Default.Toys
    "medicines-prescription" -> Icons.Default.MedicalServices
    "grocery" -> Icons.Default.ShoppingBasket
    "household" -> Icons.Default.CleaningServices
    "medicines-otc" -> Icons.Default.Medication
    else -> Icons.Default.Category
}

/**
 * The opt-in is required because TopAppBar is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onCategory: (tileSlug: String, name: String) -> Unit,
    onStore: (storeId: String) -> Unit,
    onSearch: (query: String) -> Unit,
    onCart: () -> Unit,
    onOrders: () -> Unit,
    onChangeAddress: () -> Unit,
    vm: HomeViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the screen's lifecycle is at least STARTED,
    // so these values stop updating in the background and resume from the flows' current values on
    // return.
    val address by vm.address.collectAsStateWithLifecycle()
    val tiles by vm.tiles.collectAsStateWithLifecycle()
    val stores by vm.stores.collectAsStateWithLifecycle()
    val cartCount by vm.cartCount.collectAsStateWithLifecycle()
    val refreshing by vm.refreshing.collectAsStateWithLifecycle()
    val serviceable by vm.serviceable.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed query across configuration changes and saved-state
    // restoration; the query lives only in this composable, not in the view model.
    var query by rememberSaveable { mutableStateOf("") }

    RequestNotificationPermission()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column(Modifier.clickable(onClick = onChangeAddress)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Until the address arrives the label reads "Deliver to …", and the
                            // second line below is an empty string rather than being left out.
                            Text(
                                "Deliver to ${address?.label ?: "…"}",
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Icon(Icons.Default.ExpandMore, contentDescription = "Change address")
                        }
                        Text(
                            address?.let { "${it.line1}, ${it.city}" } ?: "",
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onOrders) { Icon(Icons.Default.ReceiptLong, "Orders") }
                    CartIcon(cartCount, onCart)
                },
            )
        },
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = { vm.refresh() },
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // With four fixed columns, each category tile takes one cell, giving four tiles per
            // row; every other item spans maxLineSpan to fill a whole row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Typing only updates the local query; the keyboard's search action calls onSearch
            // only for non-blank text and passes it trimmed, so "  milk " becomes "milk", while "
            // " does nothing.
            item(span = { GridItemSpan(maxLineSpan) }) {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Search products") },
                    leadingIcon = { Icon(Icons.Default.Search, null) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        if (query.isNotBlank()) onSearch(query.trim())
                    }),
                    singleLine = true,
                )
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                // The banner is always placed in the grid and handed the current error; its retry
                // goes through the same vm.refresh() as pull-to-refresh.
                ErrorBanner(message = error, onRetry = { vm.refresh() })
            }

            // Out-of-serviceable-area banner.
            if (!serviceable) {
                // This notice appears only when serviceable is false; tiles and stores below still
                // render, so browsing continues.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = warningAmber.copy(alpha = 0.15f),
                        ),
                    ) {
                        Text(
                            "We don't yet deliver to your area — browse, but checkout may be unavailable.",
                            modifier = Modifier.padding(12.dp),
                        )
                    }
                }
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                Text("Categories", style = MaterialTheme.typography.titleMedium)
            }
            // Tiles are keyed by slug so each item keeps its identity when the list changes or
            // reorders; lazy grids reject duplicate keys, so every slug in tiles must be unique.
            items(tiles, key = { it.slug }) { t ->
                CategoryTile(t) { onCategory(t.slug, t.name) }
            }

            // When there are no stores, both the header and the store section are left out
            // entirely rather than showing an empty heading.
            if (stores.isNotEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text("Stores near you", style = MaterialTheme.typography.titleMedium)
                }
                // Each store card spans the full row, so stores form a single-column list under
                // the tiles; they are keyed by id, and ids must likewise be unique.
                items(stores, key = { it.id }, span = { GridItemSpan(maxLineSpan) }) { s ->
                    Card(
                        modifier = Modifier.fillMaxWidth().clickable { onStore(s.id) },
                    ) {
                        Column(Modifier.padding(12.dp)) {
                            Text(s.shopName, fontWeight = FontWeight.SemiBold)
                            // For example, an etaMinutes of 25 gives "25 min · ", followed by
                            // whatever formatKm produces for distanceKm.
                            Text("${s.etaMinutes} min · ${formatKm(s.distanceKm)}", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
        }
    }
}

/**
 * Draws one tile card that fills its cell's width, with an aspect ratio of 0.8 making height equal
 * to width divided by 0.8; for example, 80dp wide gives 100dp tall. The whole card is clickable.
 */
@Composable
private fun CategoryTile(t: HomeTileEntity, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.8f)
            .clickable(onClick = onClick),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The icon is decorative, with no content description because the name is shown below
            // it; prescription-only tiles are tinted warningAmber, and all others use the theme's
            // primary colour.
            Icon(
                tileIcon(t.slug),
                contentDescription = null,
                tint = if (t.requiresPrescription) warningAmber else MaterialTheme.colorScheme.primary,
            )
            // The replace acts on every occurrence of the exact text "Medicines - ", so "Medicines
            // - OTC" shows as "Medicines" and "OTC" on two lines, while names without it are
            // unchanged.
            Text(
                // wrap long "Medicines - ..." tile names
                t.name.replace("Medicines - ", "Medicines\n"),
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}
