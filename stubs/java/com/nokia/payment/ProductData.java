/*
 * Stand-in for the Nokia In-App Payment product data, which no registry serves. The billing
 * stand-in never sends any.
 */
package com.nokia.payment;

public class ProductData {
}
