/*
 * Binds the activity's two view fields for ButterKnife. The constructor looks up each id in source
 * and casts it to the field's type; findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind clears the fields and the target, so a second call throws.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class StorageOrderActivity_ViewBinding implements Unbinder {
    private StorageOrderActivity target;

    @UiThread
    public StorageOrderActivity_ViewBinding(StorageOrderActivity target, View source) {
        this.target = target;

        target.mStorageOrderRv = Utils.findRequiredViewAsType(source, R.id.storage_order_rv, "field 'mStorageOrderRv'", RecyclerView.class);
        target.mStorageNoOrderLayout = Utils.findRequiredViewAsType(source, R.id.storage_no_order_laypout, "field 'mStorageNoOrderLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStorageOrderRv = null;
        target.mStorageNoOrderLayout = null;
    }
}
