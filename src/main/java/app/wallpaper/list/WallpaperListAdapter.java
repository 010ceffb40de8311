/*
 * RecyclerView adapter for the wallpaper list screen. Each row in model.items carries a type code
 * that also serves as its view type: onCreateViewHolder picks the layout and holder for the code,
 * onBindViewHolder fills the holder from the row, and onClick uses the same code to open the
 * matching screen. Every bound row gets this adapter as its click listener and its position as the
 * view tag, so one listener can find any row. pendingType is overwritten on every click.
 */
package app.wallpaper.list;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.files.FileUtils;
import app.permission.PermissionCallback;
import app.theme.ThemeUtils;
import drawable.PlaceholderDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.video.CustomVideoSelectorActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class WallpaperListAdapter extends RecyclerView.Adapter
		implements View.OnClickListener {

	/**
	 * The Context is cast to Activity, so the adapter must be built with an Activity or
	 * construction throws ClassCastException.
	 */
	public final Activity activity;
	public final WallpaperListModel model;
	/**
	 * Every Glide request in this adapter shows a PlaceholderDrawable until its image loads.
	 */
	public final RequestOptions requestOptions;
	/** The entry (1 DIY, 32 picture motion) that waits for the storage permission. */
	public int pendingType;

	public WallpaperListAdapter(Context context, WallpaperListModel model) {
		this.activity = (Activity) context;
		this.model = model;
		PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(context);
		this.requestOptions = new RequestOptions().placeholder(placeholderDrawable);
	}

	@Override
	public int getItemCount() {
		return model.items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Because the row's type code is the view type, onCreateViewHolder receives the same codes
		// that onClick tests.
		return model.items.get(position).type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The tag is rewritten on each bind because recycled views move between positions, and
		// onClick reads it back.
		viewHolder.itemView.setTag(position);
		viewHolder.itemView.setOnClickListener(this);
		if(viewHolder instanceof WallpaperItemHolder) {
			int viewType = getItemViewType(position);
			// Types 128 and 64 show a fixed resource drawable with no like button. Other
			// WallpaperItemHolder rows, which onCreateViewHolder creates only for type 2, show
			// online data.
			if(viewType == 128) {
				WallpaperItemHolder holder = (WallpaperItemHolder)viewHolder;
				Glide.with(activity)
						.asDrawable()
						.load(R.drawable.ic_random_geometric_pre)
						.transition(DrawableTransitionOptions.withCrossFade())
						.apply(requestOptions)
						.into(holder.image);
				if(holder.tagView != null) {
					holder.tagView.setVisibility(View.INVISIBLE);
				}
				holder.likeButton.setVisibility(View.GONE);
			} else if(viewType == 64) {
				WallpaperItemHolder holder = (WallpaperItemHolder)viewHolder;
				Glide.with(activity)
						.asDrawable()
						.load(R.drawable.ic_photo_live_recommend_pre)
						.transition(DrawableTransitionOptions.withCrossFade())
						.apply(requestOptions)
						.into(holder.image);
				if(holder.tagView != null) {
					holder.tagView.setVisibility(View.INVISIBLE);
				}
				holder.likeButton.setVisibility(View.GONE);
			} else {
				WallpaperItemHolder holder = (WallpaperItemHolder)viewHolder;
				WallpaperItem item = model.items.get(position).wallpaper;
				Glide.with(activity)
						.asDrawable()
						.load(item.thumbUrl)
						.transition(DrawableTransitionOptions.withCrossFade())
						.apply(requestOptions)
						.into(holder.image);
				// The shown count is the stored count plus one when this device has liked the
				// wallpaper, so 41 likes liked locally displays 42. The button's selected state
				// follows the same flag.
				boolean applied = ThemeUtils.isLiked(activity, item.name);
				int likeNumber = item.likes;
				if(applied) {
					likeNumber += 1;
				}
				holder.likeCount.setText("" + likeNumber);
				if(holder.tagView != null) {
					// The tag is hidden only when tags are hidden globally and the item does not
					// ask to show one: hideTags true with showTag false gives INVISIBLE, and any
					// other mix gives VISIBLE.
					holder.tagView.setVisibility(FileUtils.hideTags && !item.showTag
							? View.INVISIBLE : View.VISIBLE);
				}
				holder.likeButton.setVisibility(View.VISIBLE);
				holder.likeButton.setSelected(applied);
				// A new listener is made for each bind and replaces the one left from the view's
				// previous binding.
				holder.likeButton.setOnClickListener(
						new WallpaperItemClickListener(this, holder, item, position));
			}
		} else if(viewHolder instanceof WallpaperTitleHolder) {
			WallpaperTitleHolder holder = (WallpaperTitleHolder)viewHolder;
			String title = model.items.get(position).title;
			holder.title.setText(title);
		} else if(viewHolder instanceof TopLikeHolder) {
			TopLikeHolder holder = (TopLikeHolder)viewHolder;
			holder.moreView.setOnClickListener(new TopLikeClickListener(this, position));
			ArrayList<WallpaperItem> data = model.items.get(position).topLikeItems;
			TopLikeAdapter adapter = holder.recyclerView.adapter;
			// With null data the inner list is neither changed nor refreshed.
			if(data != null) {
				ArrayList<WallpaperItem> items = adapter.items;
				items.clear();
				// the top like row shows at most five wallpapers
				int count = Math.min(data.size(), 5);
				// For example, 8 liked items gives a count of 5, and 3 items gives 3.
				for(int i = 0; i < count; i++) {
					items.add(data.get(i));
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Views without an Integer tag are ignored.
		Object tag = v.getTag();
		if(tag instanceof Integer) {
			int position = (Integer)tag;
			int type = model.items.get(position).type;
			// This is set before branching, so every click overwrites it, not just DIY and
			// picture-motion clicks.
			pendingType = type;
			if(type == 1) {
				// DIY wallpaper
				if(!FileUtils.requestPermissionIfNeeded(activity,
						new PermissionCallback(new boolean[]{false}, activity))) {
					// The editor opens only when requestPermissionIfNeeded returns false; after a
					// true result this click starts nothing.
					activity.startActivity(new Intent(activity, EditActivity.class));
				}
			} else if(type == 2) {
				// online wallpaper
				WallpaperItem item = model.items.get(position).wallpaper;
				// Online items whose type is outside 0 to 5 get a toast instead of the preview:
				// type 7 shows the message, while type 3 opens PreviewActivity.
				if(item.type != 0 && item.type != 1 && item.type != 4
						&& item.type != 2 && item.type != 3 && item.type != 5) {
					Toast.makeText(activity,
							"Please download the latest version",
							Toast.LENGTH_LONG)
							.show();
				} else {
					PreviewActivity.start(activity, item, false);
				}
			} else if(type == 16) {
				CustomVideoSelectorActivity.start(activity);
			} else if(type == 32) {
				if(!FileUtils.requestPermissionIfNeeded(activity,
						new PermissionCallback(new boolean[]{false}, activity))) {
					activity.startActivity(new Intent(activity, PicMotionActivity.class));
				}
			} else if(type == 256) {
				activity.startActivity(new Intent(activity, PictureEffectSettingActivity.class));
			} else if(type == 64) {
				// recommended app: open it when installed, else its store page
				String packageName = "photowall.live.wallpaper";
				// The fallback chain launches the installed app, or else opens the store app's
				// page for the package. If that fails it retries with NEW_TASK, and if no activity
				// is found it drops the package restriction for the web store page, again retrying
				// with NEW_TASK, and shows a toast only if that also fails.
				boolean jumpPlayStore = true;
				PackageManager manager = activity.getPackageManager();
				Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
				if(launchIntent != null) {
					try {
						activity.startActivity(launchIntent);
						// Only a successful start clears the flag, so a thrown exception falls
						// through to the store.
						jumpPlayStore = false;
					} catch(Exception e) {}
				}
				if(jumpPlayStore) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + packageName));
					// Restricting the intent to the store app's package means it throws
					// ActivityNotFoundException when that app is absent.
					intent.setPackage("com.android.vending");
					try {
						activity.startActivity(intent);
					} catch(Exception e) {
						try {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} catch(ActivityNotFoundException anfe) {
							// Clearing the package lets any app that handles the web URL open it.
							intent.setData(Uri.parse(
									"https://play.google.com/store/apps/details?id="
									+ packageName));
							intent.setPackage(null);
							try {
								activity.startActivity(intent);
							} catch(Exception e2) {
								try {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								} catch(ActivityNotFoundException anf) {
									// This is reached only when the web intent finds no activity
									// even with NEW_TASK, and exceptions of other types from the
									// retries propagate out of onClick.
									Toast.makeText(activity,
											activity.getString(R.string.no_google_play_toast),
											Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					}
				}
			} else if(type == 128) {
				// the geometric tile opens the GL live wallpaper's own screen
				activity.startActivity(new Intent(activity, com.tcg.libgdxwallpaper.MainActivity.class));
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Every branch of the switch assigns, so null is never returned.
		RecyclerView.ViewHolder viewHolder = null;
		// Types 2, 64 and 128 share wallpaper_item. Types 1, 16, 32 and 256 use WallpaperVideoHolder
		// with their own layouts. An unlisted type gets an empty row.
		switch(viewType) {
			case 1:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				// Passing false for attachToRoot keeps the parent's layout params from the XML but
				// leaves adding the view to RecyclerView.
				View view = layoutInflater.inflate(R.layout.wallpaper_diy_item, viewGroup, false);
				viewHolder = new WallpaperVideoHolder(view);
				break;}
			case 2:
			case 64:
			case 128: {
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.wallpaper_item, viewGroup, false);
				viewHolder = new WallpaperItemHolder(view);
				break;}
			case 8:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.wallpaper_title_item, viewGroup, false);
				viewHolder = new WallpaperTitleHolder(view);
				break;}
			case 16:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.wallpaper_video_item, viewGroup, false);
				viewHolder = new WallpaperVideoHolder(view);
				break;}
			case 32:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.wallpaper_pic_motion_item, viewGroup, false);
				viewHolder = new WallpaperVideoHolder(view);
				break;}
			case 256:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.wallpaper_picture_effect_item, viewGroup, false);
				viewHolder = new WallpaperVideoHolder(view);
				break;}
			// Type 4 is the top-liked strip, whose inner adapter onBindViewHolder fills with up to
			// five items.
			case 4:{
				LayoutInflater layoutInflater =
						LayoutInflater.from(viewGroup.getContext());
				View view = layoutInflater.inflate(R.layout.top_like_view, viewGroup, false);
				viewHolder = new TopLikeHolder(view);
				break;}
			default:{
				// An unknown type gets a bare View, and binding still sets its tag and click
				// listener.
				viewHolder = new WallpaperVideoHolder(new View(viewGroup.getContext()));
				break;}
		}
		return viewHolder;
	}
}
