/*
 * The screens the root flow can open with, and Loading until one is chosen.
 */
package com.zalveren.customer.ui

enum class CustomerStart {
    Loading,
    Login,
    AddAddress,
    Home,
}
