/*
 * Shows a DialogFragment under a tag at most once: it adds the fragment only when no fragment
 * already holds that tag. It commits with state loss allowed, so committing after the host saved
 * its state does not throw. Any other exception is printed and dropped, and a null manager or
 * fragment does nothing.
 */
package com.obravia.libappglobal.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogFragmentUtils {
    public static void showFragmentSafely(FragmentManager fragmentManager,
                                   DialogFragment dialogFragment,
                                   String tag) {
        try {
            if (fragmentManager != null
                    && dialogFragment != null
                    && fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialogFragment, tag);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
