/*
 * Supplies a ListView with forum post rows showing text, counts and an image grid. Depending on
 * the type given to the constructor, a row also shows either author details (type 1) or only the
 * post time (type 2). Posts enter through addItems or replaceItems, and PostViewHolder binds them
 * to recycled rows. Tapping a row opens the post detail screen, and tapping an image opens a
 * full-screen gallery. Binding any row while the last visible position is near the end calls
 * OnLoadMoreListener, so both the listener and the ListView passed in are used during binding.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
import com.garrolia.dkw.activity.bbs.fragment.BBSDetailNewActivity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateTimeUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.ResourceUtil;
import com.garrolia.dkw.util.TextViewUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.RatioImageView;
import com.garrolia.dkw.views.gridimage.NineGridAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostListAdapter extends BaseAdapter {
    private List<PostListBean.DataBean> posts = new ArrayList<>();
    private ListView listView = null;
    /**
     * Chooses the row variant in bind: 1 shows avatar and nickname, and 2 shows only the post
     * time. Any other value leaves those views as the layout or an earlier binding left them.
     */
    private int type;

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    /**
     * Invoked from bind, not from scroll events, so it can fire repeatedly while rows near the end
     * are rebound.
     */
    private OnLoadMoreListener loadMoreListener = null;

    public PostListAdapter(Context context, int type, ListView listView, OnLoadMoreListener listener) {
        this.listView = listView;
        this.type = type;
        this.context = context;
        this.loadMoreListener = listener;
    }

    /**
     * A null or empty list appends nothing but still redraws; a non-empty list is appended after
     * the existing posts.
     */
    public void addItems(List<PostListBean.DataBean> list) {
        if (list != null && list.size() > 0) {

            posts.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceItems(List<PostListBean.DataBean> list) {
        clear();
        addItems(list);
    }

    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list; getView relies on
     * ListView asking only for positions below getCount.
     */
    public PostListBean.DataBean getPost(int i) {
        return posts.get(i);
    }

    private Context context;


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PostViewHolder viewHolder;
        if (view == null) {
            // Inflated without attaching to the parent; the holder kept in the tag lets recycled
            // rows skip the view lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_information, null);
            viewHolder = new PostViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) view.getTag();
        }
        viewHolder.bind(getPost(i), i);
        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class PostViewHolder {
        private View rootView;
        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView dateView;
        private TextView titleView;
        private TextView contentView;
        private TextView readNumView;
        private TextView commentNumView;
        private TextView timeView;
        private View userLine;
        private View otherLine;
        private RatioImageView singleImageView;
        private NineGridImageView multiImageView;
        /**
         * The grid width declared in the layout, read once per holder so bind can restore it after
         * a multi-image post has narrowed the grid.
         */
        private int defaultGridWidth;

        public PostViewHolder(View view) {
            rootView = view;

            avatarView = (CircleImageView) view.findViewById(R.id.iv_icon);
            nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            titleView = (TextView) view.findViewById(com.garrolia.core.R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            readNumView = (TextView) view.findViewById(R.id.tv_read_num);
            commentNumView = (TextView) view.findViewById(R.id.tv_comment_num);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            userLine = view.findViewById(R.id.line_user);
            otherLine = view.findViewById(R.id.line_other);
            singleImageView = (RatioImageView) view.findViewById(R.id.sigle_img);
            multiImageView = (NineGridImageView) view.findViewById(R.id.ly_multi_img);
            defaultGridWidth = multiImageView.getLayoutParams().width;

        }

        public void bind(final PostListBean.DataBean post, int position) {
            // A fresh listener is set on every bind, so a recycled row always opens the post it
            // currently shows, which the closure captures.
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Returns early when ClickUtil.isFastClick reports a rapid repeat tap, so the
                    // detail screen is not started twice.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (post.accountId.equals(UserSession.getInstance().getPhoneNumber())) {
                        //我发表的帖子
                        Analytics.EventTracker.track(v.getContext(), "BBS_center_others_post");
                    }


                    // Concatenating with an empty string turns the id and the attention flag into
                    // strings whatever their field types, so the detail screen receives String
                    // extras under these keys.
                    Intent intent = new Intent(v.getContext(), BBSDetailNewActivity.class);
                    intent.putExtra("articlePostId", "" + post.articlePostId);
                    intent.putExtra("isCollection", "" + post.isAttention);
                    intent.putExtra("accountId", post.accountId);
                    v.getContext().startActivity(intent);
                }
            });

            // articlePostImg holds one URL or several joined by commas. For example, "a.jpg,b.jpg"
            // becomes a two-item list, and a value without a comma becomes a one-item list.
            if (!TextUtils.isEmpty(post.articlePostImg)) {
                final List<String> imageList;
                if (post.articlePostImg.contains(",")) {
                    imageList = Arrays.asList(post.articlePostImg.split(","));
                } else {
                    imageList = Arrays.asList(new String[]{post.articlePostImg});
                }
                multiImageView.setAdapter(new NineGridAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {

                        // An empty entry, such as the middle part of "a,,b", loads the default
                        // background drawable instead of a URL. Both paths share centre-crop, full
                        // disk caching and no animation.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.imgbg_defalut)
                                .error(R.drawable.imgbg_defalut)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate();

                        if (TextUtils.isEmpty(s)) {
                            Glide.with(context).load(R.drawable.imgbg_defalut).apply(options).into(imageView);
                        } else {
                            Glide.with(context).load(s).apply(options).into(imageView);
                        }


                    }

                    @Override
                    protected void onImageClick(View view, int index, List<String> list) {
                        super.onImageClick(view, index, list);

                        // The gallery receives every URL of this post and the tapped index. It
                        // also gets the tapped thumbnail's on-screen position and its size in
                        // pixels, read at tap time.
                        Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> urls = new ArrayList<>();
                        if(imageList!=null && imageList.size()>0) {
                            urls.addAll(imageList);
                            bundle.putStringArrayList("image_urls", urls);
                            bundle.putInt("position", index);
                            intent.putExtras(bundle);
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);

                            intent.putExtra("width", view.getWidth());
                            intent.putExtra("height", view.getHeight());
                            view.getContext().startActivity(intent);
                        }
                    }
                });
                multiImageView.setImagesData(imageList);
                // With two or more images the grid width is set to a third of the screen, e.g.
                // 1080 px gives 360. With one image the width from the layout is restored.
                if (imageList != null && imageList.size() >= 2) {
                    int width = ResourceUtil.getScreenWidth(context) / 3;
                    ViewGroup.LayoutParams lp = multiImageView.getLayoutParams();
                    lp.width = width;
                    multiImageView.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = multiImageView.getLayoutParams();
                    lp.width = defaultGridWidth;
                    multiImageView.setLayoutParams(lp);
                }
            } else {
                // A post without images clears the grid data, so a recycled row does not keep the
                // previous post's pictures.
                multiImageView.setImagesData(null);
            }

            // Both type branches set all six of these views explicitly, because a row may be
            // reused for another post.
            if (type == 2) {
                avatarView.setVisibility(View.GONE);
                nicknameView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                otherLine.setVisibility(View.GONE);
                userLine.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(post.createTime)) {
                    DateTimeUtil.setFormattedTimeOrDate(post.createTime, timeView, false);
                } else {
                    timeView.setText("");
                }
            } else if (type == 1) {
                avatarView.setVisibility(View.VISIBLE);
                nicknameView.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                otherLine.setVisibility(View.VISIBLE);
                userLine.setVisibility(View.GONE);
                ImageLoader.loadRoundImage(post.userAvatar, avatarView, R.drawable.imgbg_defalut);
                if (!TextUtils.isEmpty(post.createTime)) {
                    DateTimeUtil.setFormattedTimeOrDate(post.createTime, timeView, false);
                }
                TextViewUtil.setTextOrHide(nicknameView, post.nickName);
            }
            // A missing title hides the title view directly; the other text fields go straight to
            // TextViewUtil.setTextOrHide.
            if (!TextUtils.isEmpty(post.articlePostTitle)) {
                TextViewUtil.setTextOrHide(titleView, post.articlePostTitle);
            } else {

                titleView.setVisibility(View.GONE);
            }


            TextViewUtil.setTextOrHide(commentNumView, post.numberComment);
            TextViewUtil.setTextOrHide(readNumView, post.readNum);
            // The body is parsed with Html.fromHtml, so markup in the post renders as styled text
            // rather than raw tags.
            TextViewUtil.setTextOrHide(contentView, Html.fromHtml(post.articlePostContent));
            // The first row never shows a separator, which overrides whatever the type branch set
            // above.
            if (0 == position) {
                otherLine.setVisibility(View.GONE);
                userLine.setVisibility(View.GONE);
            }
            // Fires when the last visible position lies within two of the count. For example, with
            // 20 posts any last visible index from 18 to 20 fires. The value passed is the
            // position of the row just bound, not the last visible one.
            int lastIndex = listView.getLastVisiblePosition();
            if (getCount() - 2 <= lastIndex && lastIndex <= getCount()) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Receives the position of the row whose binding found the list scrolled near its end.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }
}
