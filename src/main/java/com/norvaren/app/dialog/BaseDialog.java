/*
 * An empty DialogFragment subclass that adds nothing to its parent.
 */
package com.norvaren.app.dialog;

import android.support.v4.app.DialogFragment;

public class BaseDialog extends DialogFragment{
}
