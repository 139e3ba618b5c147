/*
 * Makes each fragment subclass implement onSave and report its outcome through
 * OnSaveCallback.onSaveEnd.
 */
package com.galdarix.ubot.fragment;

import androidx.fragment.app.Fragment;

public abstract class CommonBaseFragment extends Fragment {

    public interface OnSaveCallback {
        void onSaveEnd(boolean success);
    }

    public abstract void onSave(OnSaveCallback callback);
}
