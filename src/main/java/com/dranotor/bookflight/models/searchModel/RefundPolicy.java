package com.dranotor.bookflight.models.searchModel;

import java.io.Serializable;

/**
 * The proposal's "RefundPolicy" object; nothing in the app reads its content (the screens use
 * RefundPolicy2).
 */
public class RefundPolicy implements Serializable {
}
