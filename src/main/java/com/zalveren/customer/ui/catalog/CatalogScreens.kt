/*
 * Renders three consumer catalog screens, a filtered product list, a shop page and a product
 * detail, as Material 3 scaffolds. Each screen collects its Hilt view model's flows with lifecycle
 * awareness and reports navigation through callbacks that receive a product id or merchant id.
 * Add-to-cart taps all go to the view model's cartDelegate. The shared rememberCartSnackbar helper
 * shows the delegate's message and then clears it. Every screen draws the replace dialog after its
 * Scaffold, passing the second element of pendingReplace, which is null when nothing is pending.
 */
package com.zalveren.customer.ui.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.zalveren.core.ui.components.EmptyState
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.FullScreenLoading
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.components.PriceText
import com.zalveren.core.ui.theme.warningAmber
import com.zalveren.core.util.formatDay
import com.zalveren.core.util.formatKm

/**
 * Consumer catalog screens: the product list, a shop page and the product
 * detail. All three share the cart-conflict-replace dialog and the
 * cart-count icon via AddToCartDelegate.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductListScreen(
    onBack: () -> Unit,
    onProduct: (String) -> Unit,
    onCart: () -> Unit,
    vm: ProductListViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED and resumes
    // with the latest value, so each read below is the current snapshot.
    val products by vm.products.collectAsStateWithLifecycle()
    val storeFilter by vm.storeFilter.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val cartCount by vm.cartCount.collectAsStateWithLifecycle()
    val conflict by vm.cartDelegate.pendingReplace.collectAsStateWithLifecycle()
    // This host is tied to the delegate's message flow, so add-to-cart feedback appears in this
    // screen's SnackbarHost.
    val snackbar = rememberCartSnackbar(vm.cartDelegate)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(vm.title) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = { CartIcon(cartCount, onCart) }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) }
    ) { padding ->
        when (val list = products) {
            // A null list means the first load has not finished. An empty list takes the else
            // branch and shows the empty state instead of a spinner.
            null -> FullScreenLoading()
            else -> {
                // The pairs are deduplicated on both id and name. Three products from merchant m1
                // "A" and one from m2 "B" give two pairs. The same id under two different shop
                // names would give two chips.
                val shops = list.map { it.merchantId to it.shopName }.distinct()
                // A null filter keeps every product. With the filter set to "m2", only m2's
                // products remain, and the shop chips are still built from the full list.
                val visibleList = list.filter { storeFilter == null || it.merchantId == storeFilter }
                Column(Modifier.padding(padding)) {
                    // The retry action reloads through the view model, which republishes products
                    // and error.
                    ErrorBanner(error, { vm.load() }, Modifier.padding(8.dp))
                    // Shop filter chips only when the results span more than one shop.
                    if (shops.size > 1) {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The leading chip clears the filter and is the selected one while no
                            // shop is chosen.
                            item {
                                FilterChip(
                                    selected = storeFilter == null,
                                    onClick = { vm.storeFilter.value = null },
                                    label = { Text("All shops") }
                                )
                            }
                            // Each chip writes the merchant id straight into the view model's
                            // storeFilter flow, and the recomposition that follows recomputes
                            // visibleList.
                            items(shops) { (merchantId, shopName) ->
                                FilterChip(
                                    selected = storeFilter == merchantId,
                                    onClick = { vm.storeFilter.value = merchantId },
                                    label = { Text(shopName) }
                                )
                            }
                        }
                    }
                    // The message is drawn above the LazyColumn, which is still composed but has
                    // no items.
                    if (visibleList.isEmpty()) {
                        EmptyState(
                            "Nothing found nearby",
                            "Shops within delivery range don't stock this yet."
                        )
                    }
                    LazyColumn(
                        contentPadding = PaddingValues(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Lazy list keys must be unique, so product ids must not repeat within
                        // visibleList. The key keeps item state attached to the right product when
                        // filtering changes the order.
                        items(visibleList, key = { it.id }) { product ->
                            ProductCard(
                                product,
                                onClick = { onProduct(product.id) },
                                onAdd = { vm.cartDelegate.add(product) }
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog sits outside the Scaffold so it can overlay the whole screen. Confirm and dismiss
    // go back to the delegate, which owns the pending replace state.
    ReplaceCartDialog(conflict?.second, vm.cartDelegate::confirmReplace, vm.cartDelegate::dismissReplace)
}

/** Snackbar bound to [AddToCartDelegate.message] — every consumer host shows it the same way. */
@Composable
private fun rememberCartSnackbar(delegate: AddToCartDelegate): SnackbarHostState {
    // remember keeps the same host across recompositions, so a snackbar that is already showing is
    // not lost.
    val hostState = remember { SnackbarHostState() }
    val message by delegate.message.collectAsStateWithLifecycle()
    // The effect restarts whenever message changes. A new message arriving mid-display cancels the
    // running effect, and a null message does nothing.
    LaunchedEffect(message) {
        message?.let {
            // The visible snackbar is dismissed first so the new text replaces it rather than
            // queueing behind it.
            hostState.currentSnackbarData?.dismiss()
            hostState.showSnackbar(it)
            // showSnackbar suspends until the snackbar closes, so clearing happens afterwards.
            // Resetting to null lets the same text trigger the effect again later.
            delegate.message.value = null
        }
    }
    return hostState
}

/**
 * The shop page puts the error banner, the shop header and the products in one LazyColumn, so the
 * header scrolls away with the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreScreen(
    onBack: () -> Unit,
    onProduct: (String) -> Unit,
    onCart: () -> Unit,
    vm: StoreViewModel = hiltViewModel()
) {
    val store by vm.store.collectAsStateWithLifecycle()
    val products by vm.products.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val cartCount by vm.cartCount.collectAsStateWithLifecycle()
    val conflict by vm.cartDelegate.pendingReplace.collectAsStateWithLifecycle()
    val snackbar = rememberCartSnackbar(vm.cartDelegate)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(store?.shopName ?: "Shop") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = { CartIcon(cartCount, onCart) }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) }
    ) { padding ->
        LazyColumn(
            Modifier.padding(padding),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                // The banner is a list item, so it scrolls with the content. Its retry action
                // calls vm.load.
                ErrorBanner(error, { vm.load() })
            }
            // The header is added only once store is non-null, so products can render before shop
            // details arrive.
            store?.let { s ->
                item {
                    Column {
                        // A null address still yields a Text, with empty content.
                        s.addressText.orEmpty().let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        // The rating suffix appears only when ratingCount > 0. For example,
                        // ratingAvg 4.26 with 12 ratings gives " · ★ 4.3 (12)". format uses the
                        // default locale, so the decimal separator can be a comma.
                        val rating = if (s.ratingCount > 0) " · ★ ${"%.1f".format(s.ratingAvg)} (${s.ratingCount})" else ""
                        Text(
                            "${formatKm(s.distanceKm)} away · delivery in ~${s.etaMinutes} min$rating",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // Products are keyed by id as in the list screen, so ids must be unique here too.
            items(products, key = { it.id }) { product ->
                ProductCard(
                    product,
                    onClick = { onProduct(product.id) },
                    onAdd = { vm.cartDelegate.add(product) }
                )
            }
        }
    }

    // The same replace dialog wiring as the list screen, driven by this screen's delegate.
    ReplaceCartDialog(conflict?.second, vm.cartDelegate::confirmReplace, vm.cartDelegate::dismissReplace)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailScreen(
    onBack: () -> Unit,
    onCart: () -> Unit,
    onStore: (String) -> Unit,
    vm: ProductDetailViewModel = hiltViewModel()
) {
    val product by vm.product.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()
    val cartCount by vm.cartCount.collectAsStateWithLifecycle()
    val cartItems by vm.cartItems.collectAsStateWithLifecycle()
    val conflict by vm.cartDelegate.pendingReplace.collectAsStateWithLifecycle()
    val snackbar = rememberCartSnackbar(vm.cartDelegate)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
                actions = { CartIcon(cartCount, onCart) }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) }
    ) { padding ->
        val p = product
        when {
            // With no product, an error shows a banner that is given no retry lambda. Without an
            // error, the screen keeps showing the spinner.
            p == null -> if (error != null) {
                ErrorBanner(error, modifier = Modifier.padding(padding))
            } else {
                FullScreenLoading()
            }
            else -> {
                // This reads the quantity from the first cart line matching this product, or 0
                // when none matches. It drives the button label below.
                val qtyInCart = cartItems.firstOrNull { it.productId == p.id }?.qty ?: 0
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // An empty image list passes a null model to the image loader.
                    AsyncImage(
                        model = p.images.firstOrNull(),
                        contentDescription = p.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(260.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(p.name, style = MaterialTheme.typography.headlineSmall)
                    // Null brand or unit values are dropped before joining. Both present gives
                    // "brand · unit", and both null gives an empty line.
                    Text(listOfNotNull(p.brand, p.unit).joinToString(" · "))
                    PriceText(p.pricePaise, p.mrpPaise)
                    if (p.mrpPaise > p.pricePaise) {
                        // The check above guarantees mrpPaise exceeds pricePaise, so the divisor
                        // is positive whenever prices are non-negative. Long integer division
                        // truncates: MRP 12000 with price 9999 gives 200100 / 12000 = 16%.
                        val pct = 100L * (p.mrpPaise - p.pricePaise) / p.mrpPaise
                        Text("$pct% off MRP", color = MaterialTheme.colorScheme.primary)
                    }
                    // The prescription notice takes precedence over the over-the-counter label. A
                    // non-medicine product shows neither.
                    if (p.requiresPrescription) {
                        Text(
                            "Prescription required. You'll upload a valid doctor's prescription at checkout; the pharmacist verifies it before your order is confirmed.",
                            color = warningAmber
                        )
                    } else if (p.isMedicine) {
                        Text(
                            "Over-the-counter medicine",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    p.expiryDate?.let {
                        Text("Expiry: ${formatDay(it)}", style = MaterialTheme.typography.bodySmall)
                    }
                    Row {
                        // weight(1f) gives the seller text the remaining width, which keeps the
                        // button at the row's end.
                        Text("Sold by ${p.shopName} · ${formatKm(p.distanceKm)}", modifier = Modifier.weight(1f))
                        TextButton(onClick = { onStore(p.merchantId) }) { Text("View shop") }
                    }
                    p.description?.let { Text(it) }
                    // The label is chosen in priority order: out of stock first, then the cart
                    // count, so 2 in cart reads "Add another (2 in cart)". The button is disabled
                    // when the product is out of stock and never shows loading.
                    LoadingButton(
                        text = when {
                            !p.inStock -> "Out of stock"
                            qtyInCart > 0 -> "Add another (${qtyInCart} in cart)"
                            else -> "Add to cart"
                        },
                        loading = false,
                        onClick = { vm.cartDelegate.add(p) },
                        enabled = p.inStock
                    )
                }
            }
        }
    }

    // The same replace dialog wiring as the other two screens.
    ReplaceCartDialog(conflict?.second, vm.cartDelegate::confirmReplace, vm.cartDelegate::dismissReplace)
}
