package unnamed;

import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the stock forum: its id, author, time (seconds), text and summary, the number of
 * replies, and the comments shown under it (loaded a page at a time). A post may be an ad, with
 * its ad configuration.
 */
public class CommentItem {
    private int commentId;
    private int userId;
    private long time;
    private String content;
    private String summary;
    private String from;
    private int count;
    private int viewCount;
    private int myReplyCount;
    private int commentMode;
    private int pageNumber;
    private boolean loadable;
    private boolean loading;
    private List viewPoints = new ArrayList();
    private LgtAdConfigModel adConfig;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** Time of the post in seconds. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** Time and source of the post, as shown under it. */
    public String getTimeAndFrom() {
        String text = HexinUtils.getFormatTime(time * 1000L, "MM-dd HH:mm");
        return from == null || from.length() == 0 ? text : text + " " + from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** Number of replies. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getViewCount() {
        return viewCount;
    }

    /** Number of the loaded comments (getViewPoints) shown under the post. */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List getViewPoints() {
        return viewPoints;
    }

    public int getMyReplyCount() {
        return myReplyCount;
    }

    public void setMyReplyCount(int myReplyCount) {
        this.myReplyCount = myReplyCount;
    }

    /** State of the comments under the post: CommentView.MODE_LOADING, MODE_FAILED or MODE_LOADED. */
    public int getCommentMode() {
        return commentMode;
    }

    public void setCommentMode(int commentMode) {
        this.commentMode = commentMode;
    }

    /** The next page of comments to ask for. */
    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /** Whether more comments can be asked for. */
    public boolean isLoadable() {
        return loadable;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    /** Whether a page of comments is being asked for. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Takes the id and the reply count of a post just sent. */
    public void setPostInfo(PostInfo info) {
        this.commentId = info.getPostId();
        this.count = info.getReplyCount();
    }

    public boolean isAd() {
        return adConfig != null;
    }

    public LgtAdConfigModel getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(LgtAdConfigModel adConfig) {
        this.adConfig = adConfig;
    }
}
