/*
 * An empty final class with no fields, methods or constructors.
 */
package com.zalveren.customer;

public final class CustomerApp_ComponentTreeDeps {
}
