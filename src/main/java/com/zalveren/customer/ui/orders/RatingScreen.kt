/*
 * Shows a rating form whose values all live in RatingViewModel: the star rows and the comment
 * field write back through its setters, and Submit calls submit. The screen reacts to two flags of
 * that state. done with no error leaves through onBack, while done together with an error counts
 * as an order already rated and keeps the form on screen with a notice. Store stars above zero are
 * the only condition the screen itself puts on submitting.
 */
package com.zalveren.customer.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalveren.core.ui.components.ErrorBanner
import com.zalveren.core.ui.components.LabeledField
import com.zalveren.core.ui.components.LoadingButton
import com.zalveren.core.ui.components.SectionTitle
import com.zalveren.core.ui.theme.warningAmber

/** Stars for the store (required) and the rider (optional), plus a comment. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RatingScreen(
    onBack: () -> Unit,
    vm: RatingViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so s
    // updates only while the screen is visible.
    val s by vm.state.collectAsStateWithLifecycle()

    // A saved rating closes the screen. An order already rated is also done, but it stays so the
    // customer can read why.
    LaunchedEffect(s.done) { if (s.done && s.error == null) onBack() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Rate your order") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionTitle("How was the store?")
            // A store value of 0 means no star is picked: StarRow then outlines all five stars and
            // the Submit button stays disabled.
            StarRow("Store", s.store, vm::setStore)
            SectionTitle("How was the rider? (optional)")
            StarRow("Rider", s.rider, vm::setRider)
            LabeledField(s.comment, vm::setComment, "Comment (optional)")
            // In the already-rated case the error text itself is not shown; this fixed notice
            // replaces the banner.
            if (s.done && s.error != null) {
                Text("You have already rated this order.", color = MaterialTheme.colorScheme.primary)
            } else {
                // ErrorBanner gets s.error as it is, null included when there is no error.
                ErrorBanner(s.error)
            }
            // The store stars are required; a finished rating cannot be sent again.
            LoadingButton("Submit rating", s.saving, vm::submit, enabled = s.store > 0 && !s.done)
        }
    }
}

/** Five tappable stars; each one reads e.g. "Store 4 stars". */
@Composable
private fun StarRow(who: String, value: Int, onPick: (Int) -> Unit) {
    // Star n is filled when n <= value, so value 3 fills stars 1 to 3 and outlines 4 and 5.
    // Tapping star n always reports n, with no toggling here; what a repeated tap does is up to
    // onPick.
    Row {
        (1..5).forEach { n ->
            IconButton(onClick = { onPick(n) }) {
                Icon(
                    if (n <= value) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription = "$who $n stars",
                    tint = warningAmber,
                )
            }
        }
    }
}
