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
                    && fragmentManager.c(tag) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.b();
                fragmentTransaction.add(dialogFragment, tag);
                fragmentTransaction.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
