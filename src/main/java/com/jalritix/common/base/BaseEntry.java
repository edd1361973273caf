/*
 * Declares no fields or methods, only what Object provides.
 */
package com.jalritix.common.base;

public class BaseEntry {
}
