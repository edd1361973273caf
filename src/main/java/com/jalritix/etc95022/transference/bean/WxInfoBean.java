/*
 * An empty class with no fields or methods; only the implicit no-argument constructor exists.
 */
package com.jalritix.etc95022.transference.bean;

public class WxInfoBean {
}
