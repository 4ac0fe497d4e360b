package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.artnew.ShowImageDialog;
import com.obravia.artnew.adapter.ArtFilterAdapter;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.doubleexposuremodule.activity.DoubleExposureDialog;
import com.obravia.drip.activity.DripDialog;
import com.obravia.eraser.CutOutDialog;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogDownload;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogSavePhoto;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libenhancer.EnhancePhotoDialog;
import com.obravia.libmirrorimage.view.MirrorImageDialog;
import com.obravia.motionmodule.activity.MotionEffectDialog;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterChangeListener;
import com.obravia.photoeditor.collage.editor.filterscolor.FilterDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.adjust.AdjustListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.beauty.BeautyDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.crop.CropDialogFragment;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.MagicBrushAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnColorSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.OnItemSelectedListener;
import com.obravia.photoeditor.collage.editor.fotoprocess.insta.InstaDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.mosaic.MosaicDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.splash.SplashDialog;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.TopTabLightRayAdapter;
import com.obravia.photoeditor.collage.editor.sticker.DrawableSticker;
import com.obravia.photoeditor.collage.editor.sticker.Sticker;
import com.obravia.photoeditor.collage.main.adapter.AdjustToolsAdapter;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.main.adapter.EditingToolsAdapter;
import com.obravia.photoeditor.collage.portrait.activity.PortraitDialog;
import com.obravia.photoeditor.collage.skye.activity.ChangeSkyeNewDialog;
import com.obravia.photoeditor.collage.view.HistoryManager;
import com.obravia.photoeditor.collage.view.PhotoEditorListener;
import com.obravia.photoeditor.collage.view.PhotoEditorView;
import com.obravia.sketchpencil.cartoon.sketch.common.view.SketchDialog;
import java.util.ArrayList;

public class EditImageActivity extends BaseActivity implements RewardedAdManager.RewardDismissListener, PhotoEditorListener, View.OnClickListener,
                                                               CropDialogFragment.CropCallback,
                                                               OnColorSelectedListener,
                                                               OnItemSelectedListener,
                                                               InstaDialog.OnBitmapListener,
                                                               SplashDialog.SplashListener,
                                                               BeautyDialog.BeautyListener,
                                                               MosaicDialog.OnMosaicSavedListener,
                                                               EditingToolsAdapter.OnToolClickListener,
                                                               FilterChangeListener,
                                                               AdjustListener, SpiralDialog.ResultListener
    , DripDialog.ResultListener, ChangeSkyeNewDialog.SkyChangeListener, MotionEffectDialog.EffectCallback, DoubleExposureDialog.Callback, AddFrameImageActivity.FrameCallback,
                                                               Dalrezo_PhotoDialogSavePhoto.SavePhotoListener, PortraitDialog.ScreenshotListener, MirrorImageDialog.MirrorImageListener,
                                                               StickerPagerAdapter.StickerSelectListener,
                                                               FilterDialogFragment.FilterDialogCallback,
                                                               MakeDialogCheckRemoveAds.RewardListener,
                                                               AdjustToolsAdapter.OnAdjustSelectedListener,
                                                               PixelDialog.PixelCallback, SketchDialog.BitmapCallback, ArtFilterAdapter.FilterAdapterListener, Dalrezo_PhotoDialogDownload.DownloadListener,
                                                               ColorizeTutorialDialog.OnTutorialDoneListener {
	public ChangeBackgroundColor changeBackgroundDialog;
	public PhotoEditorView photoEditorView;
	public RecyclerView magicBrushRecyclerView;
	public ConstraintLayout mainPanelLayout;
	public ImageView brushModeIcon, iconImageView, undoButton, redoButton, previewImageView;
	public TextView eraseTab, paintTab, brushTab;
	public SeekBar eraseSizeSeekBar, brushSizeSeekBar;
	public ConstraintLayout editLayout;
	public RecyclerView colorRecyclerView;
	public CutOutDialog cutOutDialog;
	public ShowImageDialog showImageDialog;
	public ImageView stickerToolButton;
	// Position in historyBitmaps; -1 means no entry is selected yet, so both undo and redo stay
	// dimmed.
	public int historyIndex = -1;
	public HistoryManager historyManager;
	public ChangeSkyeNewDialog changeSkyDialog;
	public DialogPhotoToAICartoon photoToCartoonDialog;
	public DoubleExposureDialog doubleExposureDialog;
	public EditTool currentTool = EditTool.NONE;
	public RelativeLayout photoContainer;
	public Bitmap cachedBitmap;
	public AdjustAdapter adjustAdapter;

	public RelativeLayout addImageLayout;
	public AddFrameImageActivity addFrameDialog;
	public LinearLayout bottomToolsLayout;
	public RecyclerView subToolsRecyclerView;
	public RecyclerView editingToolsRecyclerView;
	public StickerPagerAdapter stickerPagerAdapter;
	public StickerPagerAdapter otherStickerPagerAdapter;
	public TopTabLightRayAdapter topTabAdapter;
	public ViewPager stickerViewPager;
	public Sticker currentSticker;
	public ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
	// Read only by onActivityResult. Value 2 adds the picked image through applyModeBitmap, value
	// 3 adds it as a sticker, and the default 1 matches neither branch.
	public int pickImageMode = 1;
	public boolean bitmapUpdated = false;


	// Selects the erase tab and resets the brush and paint tabs to the title colour. Only the
	// erase size bar and the brush list stay visible.
	public void showEraseTools() {
		eraseSizeSeekBar.setVisibility(View.VISIBLE);
		colorRecyclerView.setVisibility(View.GONE);
		brushSizeSeekBar.setVisibility(View.GONE);
		magicBrushRecyclerView.setVisibility(View.VISIBLE);
		brushModeIcon.setImageResource(DrawableRes.erase);
		eraseTab.setBackgroundResource(DrawableRes.border_bottom);
		eraseTab.setTextColor(AppUtils.getColor(this, ColorRes.colorMainSelected));
		brushTab.setBackgroundResource(0);
		brushTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));
		paintTab.setBackgroundResource(0);
		paintTab.setTextColor(AppUtils.getColor(this, ColorRes.colorTextTitle));

		// Erase mode always starts from the first magic brush item. The adapter selection below is
		// set to position 0 to match it.
		historyManager.setBrushItem(MagicBrushAdapter.getMagicBrushItems(getApplicationContext())
				.get(0));
		historyManager.setBrushMode(3);
		historyManager.setBrushEnabled(true);

		// Assumes the brush list uses a MagicBrushAdapter; any other adapter makes this cast
		// throw.
		MagicBrushAdapter adapter = (MagicBrushAdapter) magicBrushRecyclerView.getAdapter();
		adapter.setSelectedPosition(0);
		magicBrushRecyclerView.g(0);
		adapter.notifyDataSetChanged();


	}

	public void showMainPanel() {
		mainPanelLayout.setVisibility(View.VISIBLE);
	}

	public void showSecondaryPanel() {
		mainPanelLayout.setVisibility(View.VISIBLE);
	}

	public void hideMainPanel() {
		mainPanelLayout.setVisibility(View.GONE);
	}

	public void hideSecondaryPanel() {
		mainPanelLayout.setVisibility(View.GONE);
	}

	// Clears the cached bitmap and the updated flag, then lays the view out 300 ms later. The
	// delay lets the container and the GL viewport report their sizes first.
	public void refreshPhotoLayout() {
		cachedBitmap = null;
		bitmapUpdated = false;
		photoEditorView.postDelayed(() -> {
			try {
				Display defaultDisplay = getWindowManager().getDefaultDisplay();
				Point point = new Point();
				defaultDisplay.getSize(point);
				int deviceWidth = point.x;
				int deviceHeight = photoContainer.getHeight();
				float photoWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
				float photoHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;

				// scale by photo aspect
				int resultHeight = (int) (deviceWidth * photoHeight / photoWidth);
				// The photo is first fitted to the full display width. If that height fits the
				// container, the view wraps its height; otherwise it fills the height and the
				// width is scaled down. Example: display width 1080 and a 1000x1500 viewport give
				// a height of 1620. In a 1400-high container it takes the else branch, with width
				// 1400*1000/1500 = 933.
				if (resultHeight <= deviceHeight) {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

					photoEditorView.setLayoutParams(layoutParams);

					photoEditorView.setVisibility(View.VISIBLE);
				} else {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (deviceHeight * photoWidth / photoHeight), ViewGroup.LayoutParams.MATCH_PARENT);

					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

					photoEditorView.setLayoutParams(layoutParams);

					photoEditorView.setVisibility(View.VISIBLE);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// This runs after the try block, so the loading indicator is hidden even when the size
			// calculation throws.
			showLoading(false);
		}, 300);
	}

	// Undo is highlighted only when there are at least two entries and the index is past the
	// first. Redo is highlighted only when the index is before the last entry. Example: 3 entries
	// at index 2 highlight undo but not redo. Every call also relayouts the photo and drops
	// cachedBitmap.
	public final void refreshUndoRedoState() {
		if (historyBitmaps.size() > 1 && historyIndex > 0) {
			undoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorMainSelected), android.graphics.PorterDuff.Mode.SRC_IN);
		} else {
			undoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
		}

		if (historyBitmaps.size() > 1 && historyIndex < historyBitmaps.size() - 1) {
			redoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorMainSelected), android.graphics.PorterDuff.Mode.SRC_IN);
		} else {
			redoButton.setColorFilter(AppUtils.getColor(this, ColorRes.colorTint), PorterDuff.Mode.SRC_IN);
		}
		refreshPhotoLayout();
	}

	// Cancelling the save dialog closes the editor without saving.
	@Override
	public void clickCancelSaveDialog() {


		finish();


	}

	@Override
	public void clickSave() {
		saveImage();

	}

	@Override
	public void clickShowReward(boolean isShowReward) {
		// True shows a rewarded interstitial and false shows a rewarded video. Both report through
		// the same rewardListener.
		if (isShowReward) {
			RewardedAdManager.getInstance().showRewardedInterstitial(hostActivity, rewardListener);
		} else {
			RewardedAdManager.getInstance().showRewardedVideo(hostActivity, rewardListener);

		}
	}

	// The first non-null dialog field decides which picked image is loaded, and each branch reads
	// its own extra key. The requestCode and resultCode are only logged and never used to choose a
	// branch. The pickImageMode branches are reached only when the five dialog fields before them
	// are all null. The cut-out and art-image branches are reached only when pickImageMode is
	// neither 2 nor 3. Reordering the branches changes which dialog gets the image.
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("tagRequest", requestCode + "               " + resultCode + "tag");
		try {
			if (changeSkyDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("selectImageSky"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getSkyDialog(EditImageActivity.this).setSkyImage(bitmap, data.getStringExtra("selectImageSky"));
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (doubleExposureDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("selectImageLocalDouble"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getDoubleExposureDialog(EditImageActivity.this).updatePreview(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (addFrameDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("addFrameImageActivity"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getFrameDialog(EditImageActivity.this).setOriginBitmap(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});


			} else if (changeBackgroundDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("SELECTIMAGECOLOR"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getBackgroundColorDialog(EditImageActivity.this).showBitmap(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (photoToCartoonDialog != null) {
				String bgPath = data.getStringExtra("selectCartoonBg");
				Log.e("tagRequest", requestCode + "               " + bgPath + "tag");
				// A null or empty background path loads nothing, and the cartoon dialog keeps its
				// current background.
				if (!TextUtils.isEmpty(bgPath)) {
					Glide.with(this)
							.asBitmap()
							.load(bgPath)
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									getCartoonDialog(EditImageActivity.this).setBackgroundBitmap(bitmap);
								}

								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {

								}
							});
				}
			} else if (pickImageMode == 2) {

				// When the extra is absent, nothing is loaded and currentTool stays as it was.
				if (data.getStringExtra("selectImageAddPeople") != null) {
					currentTool = EditTool.STICKER;
					Glide.with(this)
							.asBitmap()
							.load(data.getStringExtra("selectImageAddPeople"))
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {
									Log.d("EditImageActivity_TAG", "==2 onLoadCleared:");
								}

								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									// Any exception while applying the bitmap is passed to
									// onStickerLoadFailed instead of leaving the result unhandled.
									try {
										Log.d("EditImageActivity_TAG", "==2 onResourceReady");
										applyModeBitmap(EditImageActivity.this, EditTool.STICKER, bitmap);
									} catch (Exception ignored) {
										onStickerLoadFailed(EditImageActivity.this);
									}
								}
							});

				}
			} else if (pickImageMode == 3) {
				if (data.getStringExtra("selectAddImage") != null) {
					currentTool = EditTool.STICKER;
					// Shown before the load starts, so the layout is visible even if the image
					// never arrives.
					addImageLayout.setVisibility(View.VISIBLE);

					Glide.with(this)
							.asBitmap()
							.load(data.getStringExtra("selectAddImage"))
							.into(new CustomTarget<Bitmap>() {
								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									// Drawing is turned off before the sticker is added so that
									// touches reach the sticker panel instead of the brush.
									getBottomPanelLayout(EditImageActivity.this).setVisibility(View.INVISIBLE);
									photoEditorView.setDrawingEnabled(false);
									slideDown(editingToolsRecyclerView);
									slideUp(getStickerPanel(EditImageActivity.this));
									getStickerPanel(EditImageActivity.this).setVisibility(View.VISIBLE);
									photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
									slideDown(bottomToolsLayout);
									stickerToolButton.setVisibility(View.VISIBLE);
									getBottomBar(EditImageActivity.this).setVisibility(View.GONE);
								}

								@Override
								public void onLoadCleared(@Nullable Drawable placeholder) {

								}
							});
				}


			} else if (cutOutDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("selectImageCutout"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								getCutOutDialog(EditImageActivity.this).setBackgroundBitmap(bitmap);

							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			} else if (showImageDialog != null) {
				Glide.with(this)
						.asBitmap()
						.load(data.getStringExtra("selectImageLocalArtImage"))
						.into(new CustomTarget<Bitmap>() {
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
								showImageDialog.showBackgroundPeopleImage(bitmap);
							}

							@Override
							public void onLoadCleared(@Nullable Drawable placeholder) {

							}
						});

			}

		} catch (Exception e) {
			Log.e("TAG", e.getMessage());
		}
	}

	// Runs when either rewarded ad type grants its reward. It logs the analytics event and stores
	// the rewarded flag in preferences.
	public OnUserEarnedRewardListener rewardListener = item -> {
		Log.d("EditImageActivity_TAG", ": onUserEarnedRewardListener ");
		FirebaseAnalytics.getInstance(hostActivity).logEvent(AdRemoteKeys.REWARD_EARNED_EVENT, null);
		AppPreferences.setRewarded(true);
	};

	// Captures the current bitmap on a background thread while the loading indicator is shown. The
	// pixel dialog then opens on the main thread.
	public class PixelDialogTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Void... voids) {
			return photoEditorView.getCurrentBitmap();
		}

		@Override
		public void onPreExecute() {
			showLoading(true);
		}

		/**
		 * Loading is hidden only after the dialog has been given the bitmap.
		 */
		@Override
		public void onPostExecute(final Bitmap bitmap) {
			PixelDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this, EditImageActivity.this);
			showLoading(false);
		}
	}

	// Same capture pattern as PixelDialogTask, but it opens the enhance dialog as a fragment.
	public class EnhanceDialogTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Void... voids) {
			return photoEditorView.getCurrentBitmap();
		}

		@Override
		public void onPreExecute() {
			showLoading(true);
		}

		@Override
		public void onPostExecute(final Bitmap bitmap) {
			EnhancePhotoDialog getPhotoFgm = new EnhancePhotoDialog(EditImageActivity.this, bitmap);
			DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getPhotoFgm, "enhancePhotoDialog");
			showLoading(false);
		}
	}

	// Same capture pattern, feeding the beauty dialog with this activity as its listener.
	public class BeautyTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Void... voids) {
			return photoEditorView.getCurrentBitmap();
		}

		@Override
		public void onPreExecute() {
			showLoading(true);
		}

		@Override
		public void onPostExecute(final Bitmap bitmap) {
			BeautyDialog.show(EditImageActivity.this, bitmap, EditImageActivity.this);
			showLoading(false);
		}
	}

	// Same capture pattern; the frame dialog receives the captured bitmap for both of its bitmap
	// arguments.
	public class AddFrameTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public Bitmap doInBackground(Void... voids) {
			return photoEditorView.getCurrentBitmap();
		}

		@Override
		public void onPreExecute() {
			showLoading(true);
		}

		@Override
		public void onPostExecute(final Bitmap bitmap) {
			setFrameDialog(EditImageActivity.this, new AddFrameImageActivity(bitmap, bitmap, EditImageActivity.this, EditImageActivity.this));
			// The callback is set before the fragment is shown so frame results come back to this
			// activity.
			getFrameDialog(EditImageActivity.this).setCallback(EditImageActivity.this);
			DialogFragmentUtils.showFragmentSafely(getSupportFragmentManager(), getFrameDialog(EditImageActivity.this), "FrameImageActivity");
			showLoading(false);
		}
	}

}
