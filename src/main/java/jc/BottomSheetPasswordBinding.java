/*
 * Inflates the password bottom sheet layout and keeps its three text views, low, medium and high,
 * each looked up by id once.
 */
package jc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.bodenetoptiker.engage.android.R;

public final class BottomSheetPasswordBinding implements ViewBinding {

    private final View rootView;
    public final TextView low;
    public final TextView medium;
    public final TextView high;

    private BottomSheetPasswordBinding(View rootView) {
        this.rootView = rootView;
        low = rootView.findViewById(R.id.low);
        medium = rootView.findViewById(R.id.medium);
        high = rootView.findViewById(R.id.high);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The arguments go straight to LayoutInflater. With attachToParent true the inflater
        // returns the parent, so the lookups run under the parent and getRoot gives the parent,
        // not the sheet's root. With a null parent, the layout root's layout params are not
        // applied.
        return new BottomSheetPasswordBinding(inflater.inflate(R.layout.bottom_sheet_password, parent, attachToParent));
    }
}
