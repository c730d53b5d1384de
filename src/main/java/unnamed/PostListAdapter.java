/*
 * Supplies post rows for the content's page data. getView picks the ad or normal layout from
 * CommentItem.isAd, and a recycled view of the wrong kind is replaced. It applies the theme, then
 * binds either post fields and comments, or ad fields and a promotion click handler. The content
 * is registered as a listener on the views it builds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.lgt.LgtAdPostView;
import com.evtanix.android.lgt.LgtContent;
import com.evtanix.android.lgt.PostView;
import com.evtanix.plat.android.R;

import java.util.List;

/**
 * 子视图数据管理
 * 
 * 
 */
public class PostListAdapter implements ItemViewProvider
{
    final LgtContent content;

    public PostListAdapter(LgtContent content)
    {
        this.content = content;
    }

    @Override
    public int getCount()
    {
        // The count is zero while the page data or its item list is null; otherwise positions run
        // from 0 to size minus 1.
        return null == LgtContent.getPageData(content)
                || null == LgtContent.getPageData(content).getItems() ? 0 : LgtContent.getPageData(
                content).getItems().size();
    }

    @Override
    public View getView(int position, View convertView)
    {
        PostView postView = null;
        // With no page data, nothing is built and null is returned.
        if (null != LgtContent.getPageData(content)) {
            CommentItem commentItem = (CommentItem) LgtContent.getPageData(content)
                    .getItems().get(position);
            // A null item counts as a normal post, but only the theme is applied to its view.
            boolean isAd = commentItem != null ? commentItem.isAd() : false;
            if (null == convertView) {
                // New post views get the content as comment-load and comment-button listener; ad
                // views get neither here.
                if (isAd) {
                    postView = (LgtAdPostView) LayoutInflater.from(
                            content.getContext()).inflate(
                            R.layout.lgt_ad_postview, null);
                }
                else {
                    postView = (PostView) LayoutInflater.from(
                            content.getContext()).inflate(
                            R.layout.lgt_postview, null);
                    postView.getCommentView().setCommentLoadFinishedListener(
                            content);
                    postView.setCommentBtnListener(content);
                }
            }
            else {
                // A recycled view is reused only when its kind matches the item. For example, a
                // recycled ad view shown for a normal post is replaced by a newly inflated post
                // view with the same listeners.
                if (!isAd && convertView instanceof LgtAdPostView) {
                    convertView = LayoutInflater.from(content.getContext())
                            .inflate(R.layout.lgt_postview, null);
                    ((PostView) convertView).getCommentView()
                            .setCommentLoadFinishedListener(content);
                    ((PostView) convertView).setCommentBtnListener(content);
                }
                else if (isAd && !(convertView instanceof LgtAdPostView)) {
                    convertView = LayoutInflater.from(content.getContext())
                            .inflate(R.layout.lgt_ad_postview, null);
                }
                // LgtAdPostView is assigned to a PostView variable, so it is a PostView subtype
                // and this single cast covers both layouts.
                postView = (PostView) convertView;
            }
            if (null != postView) {
                postView.initTheme();
            }
            if (!isAd && null != commentItem) {
                postView.setPost(commentItem);
                postView.getUsername().setText(
                        LgtContent.getPageData(content).getUserName(commentItem.getUserId()));
                postView.setContentViewText(commentItem.getContent());
                postView.getTimeandfrom().setText(commentItem.getTimeAndFrom());
                LgtUserInfo userInfo = LgtContent.getPageData(content).getUserInfo(
                        commentItem.getUserId());
                if (userInfo != null) {

                    postView.setAvatorUrl(userInfo.getIconUrl());
                }
                postView.getCommentView().setDataModel(
                        LgtContent.getPageData(content));
                postView.getCommentView().setPosition(position);
                List viewPoints = commentItem.getViewPoints();
                int viewCount = commentItem.getViewCount();
                // True when at least one viewpoint exists or getMyReplyCount is above zero; for
                // example, zero viewpoints with a count of 2 still gives true.
                boolean hasMyReply = viewPoints.size() > 0
                        || commentItem.getMyReplyCount() > 0;
                postView.getCommentView().onCommentClickListener(content);
                postView.getCommentView().showComments(viewPoints, viewCount,
                        hasMyReply, commentItem.getCommentMode());

            }
            else if (isAd) {
                LgtAdPostView adPostView = ((LgtAdPostView) postView);
                adPostView.setPost(commentItem);
                adPostView.setOnAdImageDownloadFinishListener(content);
                if (null != adPostView) {
                    if (null != commentItem) {
                        LgtAdConfigModel config = commentItem.getAdConfig();
                        // Without a config, title, icon and image are skipped, but the promotion
                        // tag and listener are still set, with a null config.
                        if (null != config) {
                        	adPostView.getUsername().setText(config.getTitle());
                            adPostView.setAvatorUrl(config.getIconUrl());
                            adPostView.setLgtAdImgUrl(config.getImgUrl());
                        }

                        // 推广按钮
                        View tuiGuangView = adPostView.getTuiGuangView();

                        // The config goes on the promotion view's tag; the listener itself uses
                        // only the adapter's content.
                        tuiGuangView.setTag(config);
                        tuiGuangView
                                .setOnClickListener(new AdTuiGuangClickListener(
                                        this));

                        adPostView.setLgtAdConfigModel(config);

                        adPostView.setContentViewText(commentItem.getContent());
                        adPostView.getTimeandfrom().setText(
                                commentItem.getTimeAndFrom());
                    }
                }

            }
        }
        return postView;
    }

}
