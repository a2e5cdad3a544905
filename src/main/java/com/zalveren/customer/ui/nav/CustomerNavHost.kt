/*
 * Builds the customer app's navigation graph, choosing where it starts from the root view model's
 * start state and wiring each screen's callbacks to navigation calls. While the start state is
 * Loading, only a loading screen is shown and no graph exists. Once the start state resolves, the
 * first route is remembered and the graph is built on it. Sign-in and first address setup clear
 * the back stack so the user cannot go back into them. A deep-linked order opens once the start
 * state is Home.
 */
package com.zalveren.customer.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalveren.core.auth.LoginScreen
import com.zalveren.core.ui.components.FullScreenLoading
import com.zalveren.customer.ui.CustomerStart
import com.zalveren.customer.ui.RootViewModel
import com.zalveren.customer.ui.address.AddAddressScreen
import com.zalveren.customer.ui.address.AddressPickerScreen
import com.zalveren.customer.ui.cart.CartScreen
import com.zalveren.customer.ui.catalog.ProductDetailScreen
import com.zalveren.customer.ui.catalog.ProductListScreen
import com.zalveren.customer.ui.catalog.StoreScreen
import com.zalveren.customer.ui.checkout.CheckoutScreen
import com.zalveren.customer.ui.home.HomeScreen
import com.zalveren.customer.ui.orders.OrderHistoryScreen
import com.zalveren.customer.ui.orders.OrderTrackingScreen
import com.zalveren.customer.ui.orders.RatingScreen
import com.zalveren.customer.ui.prescription.PrescriptionUploadScreen

@Composable
fun CustomerNavHost(
    deepLinkOrderId: String?,
    nav: NavHostController = rememberNavController(),
    root: RootViewModel = hiltViewModel(),
) {
    val start by root.start.collectAsStateWithLifecycle()
    val startRoute = when (start) {
        // Returning early means the remember below first runs with a resolved start, so firstRoute
        // is never taken from Loading; recomposition resumes here when start changes.
        CustomerStart.Loading -> { FullScreenLoading(); return }
        CustomerStart.Login -> Routes.LOGIN
        // The true flag marks first-time setup: that screen gets no back action, and saving resets
        // the stack to home.
        CustomerStart.AddAddress -> Routes.addAddress(true)
        CustomerStart.Home -> Routes.HOME
    }
    // Navigates to the route and clears the whole back stack.
    val resetTo: (String) -> Unit = { dest ->
        nav.navigate(dest) { popUpTo(0) { inclusive = true } }
    }

    // Open the deep-linked order only once the user is signed in.
    LaunchedEffect(deepLinkOrderId, start) {
        // The effect restarts whenever start changes, so an order id that arrives while start is
        // Login or AddAddress is opened only after start becomes Home.
        if (deepLinkOrderId != null && start == CustomerStart.Home) nav.navigate(Routes.track(deepLinkOrderId))
    }

    // Built on the first real start route only: a new start after sign-in would rebuild the graph
    // and open a second copy of the screen just navigated to.
    val firstRoute = remember { startRoute }
    NavHost(navController = nav, startDestination = firstRoute) {
        composable(Routes.LOGIN) {
            // After sign-in, root is asked to resolve its start state again, and the stack is
            // replaced with first address setup, so back cannot return to login.
            LoginScreen(
                title = "ZalveRen",
                tagline = "Groceries, food & medicines from shops near you",
                onAuthed = {
                    root.resolve()
                    resetTo(Routes.addAddress(true))
                },
            )
        }
        // Only the exact string "true" counts as first setup; a missing argument or any other
        // value is treated as adding an extra address.
        composable(Routes.ADD_ADDRESS) { entry ->
            val first = entry.arguments?.getString("first") == "true"
            // If the argument is "true", saving resets to home with no back button; otherwise
            // saving simply pops back to wherever the screen was opened from, such as the address
            // picker.
            AddAddressScreen(
                onSaved = { if (first) resetTo(Routes.HOME) else nav.popBackStack() },
                onBack = if (first) null else ({ nav.popBackStack() }),
            )
        }
        // Reached from home and checkout; adding a new address passes false, so saving returns
        // here.
        composable(Routes.ADDRESSES) {
            AddressPickerScreen(
                onBack = { nav.popBackStack() },
                onAddNew = { nav.navigate(Routes.addAddress(false)) },
            )
        }
        composable(Routes.HOME) {
            HomeScreen(
                onCategory = { slug, name -> nav.navigate(Routes.category(slug, name)) },
                onStore = { id -> nav.navigate(Routes.store(id)) },
                onSearch = { q -> nav.navigate(Routes.search(q)) },
                onCart = { nav.navigate(Routes.CART) },
                onOrders = { nav.navigate(Routes.ORDERS) },
                onChangeAddress = { nav.navigate(Routes.ADDRESSES) },
            )
        }
        composable(Routes.PRODUCTS) {
            ProductListScreen(
                onBack = { nav.popBackStack() },
                onProduct = { id -> nav.navigate(Routes.product(id)) },
                onCart = { nav.navigate(Routes.CART) },
            )
        }
        composable(Routes.STORE) {
            StoreScreen(
                onBack = { nav.popBackStack() },
                onProduct = { id -> nav.navigate(Routes.product(id)) },
                onCart = { nav.navigate(Routes.CART) },
            )
        }
        composable(Routes.PRODUCT) {
            ProductDetailScreen(
                onBack = { nav.popBackStack() },
                onCart = { nav.navigate(Routes.CART) },
                onStore = { id -> nav.navigate(Routes.store(id)) },
            )
        }
        composable(Routes.CART) {
            CartScreen(onBack = { nav.popBackStack() }, onCheckout = { nav.navigate(Routes.CHECKOUT) })
        }
        // The order-placed handler pops up to HOME, keeping home itself. For example, the stack
        // HOME, CART, CHECKOUT becomes HOME, TRACK, so back from tracking lands on home rather
        // than on checkout.
        composable(Routes.CHECKOUT) {
            // A null order id means the upload is not tied to an order, unlike the tracking
            // screen, which passes its own order id.
            CheckoutScreen(
                onBack = { nav.popBackStack() },
                onUploadPrescription = { nav.navigate(Routes.prescription(null)) },
                onChangeAddress = { nav.navigate(Routes.ADDRESSES) },
                onOrderPlaced = { orderId -> nav.navigate(Routes.track(orderId)) { popUpTo(Routes.HOME) } },
            )
        }
        composable(Routes.PRESCRIPTION) {
            PrescriptionUploadScreen(onBack = { nav.popBackStack() })
        }
        composable(Routes.ORDERS) {
            OrderHistoryScreen(
                onBack = { nav.popBackStack() },
                onOpenOrder = { id -> nav.navigate(Routes.track(id)) },
                onOpenCart = { nav.navigate(Routes.CART) },
            )
        }
        // When popBackStack reports that nothing was popped, the stack is reset to home instead,
        // so back never leaves the user stranded on tracking.
        composable(Routes.TRACK) {
            OrderTrackingScreen(
                onBack = { if (!nav.popBackStack()) resetTo(Routes.HOME) },
                onUploadPrescription = { orderId -> nav.navigate(Routes.prescription(orderId)) },
                onRate = { orderId -> nav.navigate(Routes.rate(orderId)) },
            )
        }
        composable(Routes.RATE) {
            RatingScreen(onBack = { nav.popBackStack() })
        }
    }
}
