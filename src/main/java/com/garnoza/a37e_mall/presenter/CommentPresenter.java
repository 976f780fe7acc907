/*
 * Runs a review screen where the user rates and describes each goods item of an order, attaches
 * photos to each item, and sends everything in one request. initData must run before initView,
 * because it builds one CommentItem per goods id, keyed by list position and seeded with an empty
 * ImageItem that serves as the add-photo slot. Tapping a photo slot stores pendingImageKey as "row
 * slot" and then shows the picker dialog. onActivityResult decodes, compresses and uploads the
 * picked image, and the upload callback parses that key back to fill the slot. submitComments
 * flattens all items into parallel JSON arrays.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.ImageUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommentActivity;
import com.garnoza.a37e_mall.bean.CommentDataBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.api.UploadApi;
import com.garnoza.a37e_mall.tab.SimpleTextWatcher;
import com.garnoza.a37e_mall.tab.UploadCallback;
import com.garnoza.a37e_mall.util.DialogManager;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CommentPresenter {

	private CommentActivity activity;
	private CommentDataBean commentData;
	private List<String> goodsIds;
	/**
	 * Keyed 0..n-1 by row position; validation, submit and the row adapter all look items up by
	 * those contiguous keys.
	 */
	private HashMap<Integer, CommentItem> commentItems = new HashMap<>();
	private CommonAdapter<String> commentAdapter;
	private GoodsApi commentRequest;
	/**
	 * Holds "row slot" for the photo tap that is waiting for a picker result; uploadImage passes
	 * it on, and the callback receives it back as extraMsg.
	 */
	private String pendingImageKey;

	public CommentPresenter(CommentActivity activity) {
		this.activity = activity;
	}

	public void initData() {
		commentData = (CommentDataBean) activity.getIntent()
				.getSerializableExtra("data");
		goodsIds = commentData.getGoodsIdList();
		for (int i = 0; i < goodsIds.size(); i++) {
			CommentItem commentItem = new CommentItem();
			// The placeholder has a null bitmap and an empty path, so submitComments skips it; it
			// is the tappable target for adding a photo.
			commentItem.images.add(new ImageItem(null, ""));
			commentItems.put(i, commentItem);
		}
	}

	public void initView() {
		activity.getTvTitle().setText("评价");

		// Pull-to-refresh and load-more are all turned off, so the list shows only the order's
		// goods.
		activity.getRefreshView().setAutoLoadMore(false);
		activity.getRefreshView().setAutoRefresh(false);
		activity.getRefreshView().setPullRefreshEnable(false);
		activity.getRefreshView().setPullLoadEnable(false);

		activity.getRecyclerView().setLayoutManager(
				new LinearLayoutManager(activity.getApplicationContext()));
		// One row per thumbnail URL, and the row position is the key into commentItems, so the
		// thumb list must line up index by index with goodsIds.
		commentAdapter = new CommonAdapter<String>(activity.getApplicationContext(),
				R.layout.layout_comment_item, commentData.getGoodsThumbList()) {

			@Override
			protected void convert(ViewHolder holder, String thumbUrl, final int position) {
				ImageLoaderUtils.displayImage(thumbUrl,
						(ImageView) holder.getView(R.id.iv_thumb));
				EditText etComment = holder.getView(R.id.et_comment);

				final CommentItem item = commentItems.get(position);
				// Rows are recycled, so the watcher left by an earlier bind is removed before
				// setText; otherwise it would write this row's text into the previous row's
				// CommentItem.
				Object oldWatcher = etComment.getTag(R.id.et_comment);
				if (oldWatcher instanceof SimpleTextWatcher)
					etComment.removeTextChangedListener((SimpleTextWatcher) oldWatcher);
				etComment.setText(item.text);
				SimpleTextWatcher watcher = new SimpleTextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						item.text = s.toString();
					}
				};
				etComment.addTextChangedListener(watcher);
				// The watcher is stored as a tag under the EditText's own id so the next bind of
				// this view can find and remove it.
				etComment.setTag(R.id.et_comment, watcher);

				RecyclerView recyclerView = holder.getView(R.id.rcv);
				// A one-row horizontal staggered grid lays the photo slots out as a single strip.
				recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
						StaggeredGridLayoutManager.HORIZONTAL));
				recyclerView.setAdapter(new CommonAdapter<ImageItem>(activity
						.getApplicationContext(), R.layout.layout_comment_item_img,
						item.images) {

					@Override
					public int getItemCount() {
						// Caps the visible slots at six even if the list holds more; for example,
						// 7 entries display as 6.
						return item.images.size() < 6 ? item.images.size() : 6;
					}

					@Override
					protected void convert(ViewHolder holder, ImageItem itemData,
							final int imagePosition) {

						ImageView imageView = holder.getView(R.id.iv);
						imageView.setImageBitmap(itemData.bitmap);
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Joins the outer row and the slot index with a space; row 2, slot
								// 0 gives "2 0".
								pendingImageKey = position + " " + imagePosition;
								DialogManager.INSTANCE.showBottomDialog(activity);
							}
						});
					}
				});

				RatingBar ratingBar = holder.getView(R.id.ratingBar);
				ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						// The float rating is truncated, so 3.5 is stored as 3.
						item.rating = (int) rating;
					}
				});
				// setRating runs after the new listener is set, so the callback it triggers only
				// writes the item's own value back.
				ratingBar.setRating(item.rating);
			}
		};
		activity.getRecyclerView().setAdapter(commentAdapter);

		// Focusing the list before its children, and requesting focus on each touch, pulls focus
		// off the EditTexts when the list is tapped. Returning false leaves the touch to normal
		// handling.
		activity.getRecyclerView().setFocusable(true);
		activity.getRecyclerView().setFocusableInTouchMode(true);
		activity.getRecyclerView().setDescendantFocusability(
				ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		activity.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			showExitDialog();
			break;

		case R.id.tv_complete:
			// check if user had all input
			for (int i = 0; i < commentItems.size(); i++) {
				CommentItem item = commentItems.get(i);
				// Each item needs at least two characters. The first short one stops submission,
				// and the message counts items from 1.
				if (item.text.length() < 2) {
					UiHelper.showInputDialog(activity,
							String.format("第%d个商品还未评论，请评论后再提交", i + 1));
					return;
				}
			}
			submitComments();
			break;
		}
	}

	/**
	 * Builds a non-cancelable confirm dialog: the positive button finishes the activity, and the
	 * negative button only closes the dialog.
	 */
	private void showExitDialog() {
		TextView titleView = new TextView(activity);
		titleView.setText("温馨提示");
		titleView.setPadding(10, 10, 10, 10);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(20);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setCustomTitle(titleView);
		builder.setMessage("评价未完成，您确定要离开");
		builder.setPositiveButton("离开", (dialog, which) -> activity.finish());
		builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
		builder.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pick results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			// 15: camera, 16: gallery
			if (requestCode == 15
					|| requestCode == 16)
				handlePickedImage(data, requestCode);
		}
	}

	private void handlePickedImage(Intent data, int requestCode) {
		Uri uri = null;
		Bitmap bitmap = null;

		// A camera result reads its URI from UiHelper.getPhotoTempUri instead of from the intent.
		if (requestCode == 15) {
			uri = UiHelper.getPhotoTempUri();
		} else {
			uri = data.getData();
		}
		if (uri != null) {
			try {
				LogUtils.logWithTag("uri", uri.toString());
				bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// With no URI, falls back to a bitmap carried in the result intent's "data" extra.
			Bundle extras = data.getExtras();
			if (extras != null) {
				LogUtils.logWithTag("extras", extras.toString());
				bitmap = extras.getParcelable("data");
			}
		}
		if (bitmap == null) {
			Toast.makeText(activity, "照片获取失败", Toast.LENGTH_SHORT).show();
		} else {
			// Only the scaled, compressed copy is uploaded, and the decoded original is recycled
			// right away to release its memory.
			Bitmap compressedBitmap = ImageUtils.scaleAndCompressBitmap(bitmap, 1080, 200,
					80);
			bitmap.recycle();
			// pendingImageKey goes along with the upload so the callback knows which row and slot
			// to fill.
			uploadImage(activity.getApplicationContext(), compressedBitmap, pendingImageKey);
		}
	}

	public void uploadImage(final Context context, final Bitmap bitmap, String imageKey) {
		UploadApi.getInstance().uploadImageWithProgress(context,
				"https://api.mall.example/upToken.html?bucket=comment", bitmap, imageKey, new UploadCallback() {

					@Override
					public void onUploaded(String fileUrl, String extraMsg) {
						// Reverses the key built on tap: "2 0" splits into row 2 and slot 0.
						String[] itemPosition = extraMsg.split(" ");
						Integer commentPos = Integer.valueOf(itemPosition[0]);
						Integer imgPos = Integer.valueOf(itemPosition[1]);
						ArrayList<ImageItem> images = commentItems.get(commentPos).images;
						Bitmap thumbnail;
						float density = WidgetUtils.getDensity();
						// The thumbnail is 80 dp square; at density 2.0 that is 160 by 160 pixels.
						int targetWidth = (int) (80 * density);
						int targetHeight = (int) (80 * density);
						thumbnail = resizeBitmap(bitmap, targetWidth, targetHeight);

						if (bitmap != thumbnail)
							bitmap.recycle();

						// An index past the list appends. Otherwise the slot is filled, and a new
						// empty placeholder is added when the filled slot was the last one and the
						// index is under six, so the next add target appears.
						if (imgPos >= images.size()) {
							images.add(new ImageItem(thumbnail, fileUrl));
						} else {
							ImageItem imageItem = images.get(imgPos);
							imageItem.bitmap = thumbnail;
							imageItem.path = fileUrl;
							if (imgPos < 6 && imgPos == images.size() - 1)
								images.add(new ImageItem(null, ""));
						}
						// Rebinding every row recreates each inner photo adapter from the updated
						// image lists.
						commentAdapter.notifyDataSetChanged();
					}
				}, null);
	}

	/**
	 * Computes a sample size from the source and target sizes, then scales, passing height before
	 * width to ImageUtils. The source is recycled whenever a different bitmap comes back, so the
	 * caller must not draw bm afterwards.
	 */
	public Bitmap resizeBitmap(Bitmap bm, int destWidth, int destHeight) {
		int sampleSize = ImageUtils.calculateInSampleSize(bm.getHeight(), bm.getWidth(),
				destHeight, destWidth);
		Bitmap scaled = ImageUtils.scaleBitmap(bm, destHeight, destWidth, sampleSize);
		if (bm != scaled)
			bm.recycle();
		return scaled;
	}

	/**
	 * Builds parallel arrays in which index i of every array describes the same score entry. There
	 * is one entry per goods item (score type 1), then two order-level entries keyed by the order
	 * id for the express rating (type 2) and the service rating (type 3). For example, 2 goods
	 * give arrays of length 4.
	 */
	public void submitComments() {
		if (commentRequest == null)
			commentRequest = new GoodsApi();
		// create comments
		String scoreState_serviceStar = "0";
		// The checkbox becomes the "1"/"0" flag that is sent separately from the per-entry
		// scoreStates.
		if (activity.getCheckBox().isChecked())
			scoreState_serviceStar = "1";

		JSONArray orderGoodsIds = new JSONArray();
		JSONArray scoreTypes = new JSONArray();
		JSONArray scores = new JSONArray();
		JSONArray scoreStates = new JSONArray();
		JSONArray comments = new JSONArray();
		JSONArray phoneStates = new JSONArray();
		JSONArray commentImags = new JSONArray();

		for (int i = 0; i < goodsIds.size(); i++) {
			// orderGoodsId
			orderGoodsIds.put(goodsIds.get(i));
			scoreTypes.put(1);
			CommentItem comment = commentItems.get(i);
			scores.put(comment.rating);
			scoreStates.put(0);
			phoneStates.put(1);

			// images
			ArrayList<ImageItem> images = comment.images;
			JSONArray imageArray = new JSONArray();
			for (int j = 0; j < images.size(); j++) {
				// Only uploaded paths are sent and empty placeholders are skipped, so an item with
				// no photos sends an empty array.
				if (!TextUtils.isEmpty(images.get(j).path))
					imageArray.put(images.get(j).path);
			}
			commentImags.put(imageArray);

			// comment
			comments.put(comment.text);
		}
		//add express and service score
		String orderId = this.commentData.getOrderId();
		orderGoodsIds.put(orderId);
		orderGoodsIds.put(orderId);

		scoreTypes.put(2);
		scoreTypes.put(3);

		scores.put((int) activity.getRatingBarExpress().getRating());
		scores.put((int) activity.getRatingBarService().getRating());

		phoneStates.put(1);
		phoneStates.put(1);

		scoreStates.put(0);
		scoreStates.put(0);

		// add empty image and empty comment
		commentImags.put(new JSONArray());
		commentImags.put(new JSONArray());
		comments.put("");
		comments.put("");

		commentRequest
				.createComment(activity.getApplicationContext(), orderId,scoreStates, scoreState_serviceStar, orderGoodsIds, scoreTypes,
						scores, phoneStates,commentImags, comments, new ResponseCallback() {

							@Override
							public void onError(VolleyError error) {
								LogUtils.logVolleyError(error);
								if (activity != null)
									Toast.makeText(activity, "提交失败，请重试",
											Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponse(String result) {
								LogUtils.logWithTag("createComment", result);
								if (activity != null) {
									SimpleBean simpleBean = GsonUtils.fromJson(result,
											SimpleBean.class);
									// Code 1 means success, and the dialog's callback then
									// finishes the activity. Any other code shows the server
									// message and keeps the screen open for another try.
									if (simpleBean.getCode() == 1) {
										UiHelper.showMessageDialog(activity,
												simpleBean.getMsg(), () -> activity.finish());
									} else {
										UiHelper.showInputDialog(activity,
												simpleBean.getMsg());
									}

								}
							}
						});
	}

	/**
	 * One photo slot: bitmap is the displayed thumbnail and path is the uploaded file URL. A null
	 * bitmap with an empty path marks the add slot.
	 */
	public class ImageItem {
		Bitmap bitmap;
		String path;

		public ImageItem(Bitmap bitmap, String path) {
			super();
			this.bitmap = bitmap;
			this.path = path;
		}
	}

	/**
	 * Per-goods input, which starts as empty text with a rating of 5 until the user changes it.
	 */
	class CommentItem {
		String text = "";
		int rating = 5;
		ArrayList<ImageItem> images = new ArrayList<>();
	}
}
