package com.zalveren.customer.ui.checkout

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference so the checkout screen can pass onNote as a plain (String) -> Unit
 * callback.
 */
private class OnNoteFunction(viewModel: CheckoutViewModel) :
    FunctionReferenceImpl(1, viewModel, CheckoutViewModel::class.java, "onNote", "onNote(Ljava/lang/String;)V", 0),
    (String) -> Unit {
    override fun invoke(text: String) = (receiver as CheckoutViewModel).onNote(text)
}
