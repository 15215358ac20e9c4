package com.zenlarex.weview.util;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks a password field (the platform's dots).
 */
public class PasswordTransformation extends PasswordTransformationMethod {
}
