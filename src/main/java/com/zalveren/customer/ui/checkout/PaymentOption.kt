package com.zalveren.customer.ui.checkout

/** Payment methods offered at checkout. [label] is the display text. */
enum class PaymentOption(val wire: String, val label: String) {
    /**
     * wire is the machine value and label the display text; changing wire alters what is sent.
     */
    Upi("upi", "UPI (GPay, PhonePe, Paytm)"),
    Card("card", "Credit / debit card"),
    Wallet("wallet", "Wallets"),
    NetBanking("netbanking", "Net banking"),
    Cod("cod", "Cash on delivery"),
}
