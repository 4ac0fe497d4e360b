package com.obravia.photoeditor.collage.editor.fotoprocess.crop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.adapter.AspectRatioAdapter;
import com.isseiaoki.simplecropview.CropImageView;

public class CropDialogFragment extends DialogFragment implements AspectRatioAdapter.OnRatioSelectedListener {
    public CropCallback callback;
    public Bitmap bitmap;
    /**
     * Static, so every instance shares one mode. show overwrites it, and CropTask reports
     * whatever value is current when cropping ends.
     */
    public static CropType mode = CropType.NORMAL;
    public CropImageView cropView;
    public RelativeLayout loadingView;

    /**
     * Sets the shared mode before showing. The bitmap and callback are kept only in fields, so
     * they are not restored if the system recreates the fragment; onCreateView then dismisses.
     */
    public static CropDialogFragment show(AppCompatActivity activity, CropCallback listener, Bitmap bitmap, CropType cropType) {
        mode = cropType;
        CropDialogFragment dialog = new CropDialogFragment();
        dialog.setBitmap(bitmap);
        dialog.setCallback(listener);
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "CropDialogFragment");
        return dialog;
    }

    public static CropType getMode() {
        return mode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (bitmap == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(LayoutRes.crop_layout, container, false);

        AspectRatioAdapter adapter = new AspectRatioAdapter();
        adapter.setListener(this);
        RecyclerView rv = view.findViewById(IdRes.fixed_ratio_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(adapter);

        // Looked up again in onViewCreated. FREE is the starting mode, matching the adapter's
        // first entry, which is highlighted at start.
        cropView = view.findViewById(IdRes.crop_view);
        cropView.setCropMode(CropImageView.CropMode.FREE);

        view.findViewById(IdRes.rotate).setOnClickListener(v -> cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D));
        view.findViewById(IdRes.h_flip).setOnClickListener(v -> com.github.flipzeus.b.a(cropView, com.github.flipzeus.a.HORIZONTAL));
        view.findViewById(IdRes.v_flip).setOnClickListener(v -> com.github.flipzeus.b.a(cropView, com.github.flipzeus.a.VERTICAL));


        // Cropping starts from the ad close callback, not from this click.
        view.findViewById(IdRes.imgSave).setOnClickListener(v ->
                AdManager.showAdAndClose(getActivity(), new CropAdListener(this)));

        loadingView = view.findViewById(IdRes.loadingView);
        // Stays hidden until CropTask starts.
        loadingView.setVisibility(View.GONE);
        view.findViewById(IdRes.imgClose).setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // A close during its work leaves the work's setLoading(false) to run after the detach,
        // where it can't reach the host's window, so touch is given back here.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) setLoading(false);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Each time the dialog starts, it fills the screen over a black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cropView = view.findViewById(IdRes.crop_view);
        // The bitmap must be set before the view is created. show sets it before showing.
        cropView.setImageBitmap(bitmap);

        if(mode == CropType.CARTOON) {
            Toast.makeText(getActivity(), getString(StringRes.need_crop_face), Toast.LENGTH_SHORT).show();
        }
    }

    public void setCallback(CropCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRatioSelected(com.steelkiwi.cropiwa.a aspectRatio) {
        // the 10:10 entry stands for free cropping
        if (aspectRatio.c() == 10 && aspectRatio.a() == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            cropView.setCustomRatio(aspectRatio.c(), aspectRatio.a());
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Blocks touches on the whole activity window and the dialog window. Only
            // setLoading(false) clears the flag, so every call with true needs a matching false.
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            loadingView.setVisibility(View.VISIBLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CropTask extends AsyncTask<Void, Bitmap, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Closed with back while cropping: the crop is dropped, and onDestroyView has already
            // given touch back.
            if (!isAdded()) return;
            // Touch is restored before the callback runs and the dialog is dismissed.
            setLoading(false);
            // The callback must be set beforehand, which show does. The mode reported is the
            // static value at this moment, not the one the dialog was opened with.
            callback.onCropApplied(bitmap, getMode());
            dismiss();
        }
    }

    public enum CropType {
        NORMAL, CARTOON, ENHANCE
    }

    public interface CropCallback {
        void onCropApplied(Bitmap bitmap, CropType type);
    }
}
