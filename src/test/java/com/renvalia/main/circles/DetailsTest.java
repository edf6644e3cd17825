package com.renvalia.main.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.details.CommentDialogFragment;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.main.circles.details.TopicDetailActivityNew;
import com.renvalia.main.circles.details.fragments.TopicDetailFragment;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reading a post, an article and a topic, and commenting on a post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailsTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        // This runs first, so taps in this class are not taken as repeats of taps from an earlier
        // test in the run.
        Clicks.fresh();
        // The stored card id is the value the requests below are expected to send as memberId and
        // mid.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m100");
        http = RecordingInterceptor.install();
    }

    @Test
    public void postShowsItselfAndItsCommentsAndTakesANewComment() {
        // There are two file paths, so the picture list holds 2. There is one entry in
        // result.content, so the comment list holds 2, counting its header.
        http.answer("/v4/socialCycle/topicCardDetail", "{\"isSuccess\":true,\"resultData\":{"
                + "\"topicCard\":{\"id\":\"d1\",\"memberId\":\"m2\",\"publisherName\":\"老王\",\"content\":\"今天洗车\",\"fileType\":\"0\","
                + "\"filePath\":[\"http://img/1.jpg\",\"http://img/2.jpg\"],\"topicName\":\"洗车\",\"praisedCount\":\"3\",\"commentCount\":\"1\"},"
                + "\"result\":{\"pageTotal\":1,\"content\":[{\"id\":\"c1\",\"memberId\":\"m3\",\"publisherName\":\"小张\",\"content\":\"干净\","
                + "\"createTime\":\"2020-01-01 10:00:00\"}]}}}");
        http.answer("/v4/socialCycle/comment", "{\"isSuccess\":true,\"resultData\":\"ok\"}");

        AppCompatActivity feed = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The test goes through enter() and then builds the page from the intent it started, so
        // the extras enter() puts on that intent are tested too.
        DynamicDetailActivity.enter(feed, "d1", "m2");
        Intent open = shadowOf(feed).getNextStartedActivity();
        DynamicDetailActivity post = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        // This runs the main looper so the canned detail response reaches the views before the
        // assertions.
        idle();

        RecordingInterceptor.Recorded detail = http.find("/v4/socialCycle/topicCardDetail");
        assertEquals("d1", detail.param("id"));
        // The first page is asked for as index 0.
        assertEquals("0", detail.param("pageIndex"));
        assertEquals("今天洗车", text(post, R.id.tv_dynamic_content));
        // The topic name is shown wrapped in # signs.
        assertEquals("#洗车#", text(post, R.id.tv_dynamic_title));
        assertEquals("3", text(post, R.id.tv_love_redpoint));
        RecyclerView pics = post.findViewById(R.id.rv_dynamic_pics);
        assertEquals(2, pics.getAdapter().getItemCount());
        RecyclerView comments = post.findViewById(R.id.rv_dynamicDetail);
        assertEquals(1 + 1, comments.getAdapter().getItemCount()); // header and the comment

        // The tapped view shows the comment dialog under the tag "commentDynamic", which is looked
        // up next.
        post.findViewById(R.id.tv_say_click_comment).performClick();
        idle();
        CommentDialogFragment dialog = (CommentDialogFragment) post.getSupportFragmentManager().findFragmentByTag("commentDynamic");
        assertNotNull(dialog);
        EditText input = dialog.getView().findViewById(R.id.et_comment);
        input.setText("真不错");
        dialog.getView().findViewById(R.id.tv_send_click).performClick();
        idle();

        RecordingInterceptor.Recorded sent = http.find("/v4/socialCycle/comment");
        assertEquals("d1", sent.param("topicId"));
        assertEquals("真不错", sent.param("content"));
        assertEquals("m100", sent.param("memberId"));
        // a comment sent reloads the post from its first page
        assertEquals(2, count("/v4/socialCycle/topicCardDetail"));
    }

    @Test
    public void articleShowsAndItsLikeIsCounted() {
        http.answer("/v4/steward/detailNew", "{\"isSuccess\":true,\"resultData\":{"
                + "\"deatails\":{\"id\":\"a1\",\"userId\":\"m2\",\"author\":\"老王\",\"title\":\"冬季保养\",\"content\":\"<p>正文</p>\","
                + "\"praisedCount\":\"4\",\"replyCount\":\"0\",\"articleType\":\"6\"},"
                + "\"commentList\":{\"totalPage\":0,\"pageListData\":[]}}}");
        http.answer("/v4/steward/praised", "{\"isSuccess\":true,\"resultData\":\"ok\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("treasureinfoId", "a1").putExtra("theMemberId", "m2");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        idle();

        // The article is requested by its treasureinfoId extra, not by a parameter called id.
        assertEquals("a1", http.find("/v4/steward/detailNew").param("treasureinfoId"));
        assertEquals("冬季保养", text(article, R.id.tv_dynamic_title));
        assertEquals("4", text(article, R.id.tv_love_redpoint));

        // The like count is updated on the page itself: 4 from the response becomes 5 after this
        // one tap.
        article.findViewById(R.id.llLoveComment).performClick();
        idle();
        RecordingInterceptor.Recorded like = http.find("/v4/steward/praised");
        assertEquals("a1", like.param("id"));
        assertEquals("0", like.param("typeState"));
        assertEquals("5", text(article, R.id.tv_love_redpoint));
    }

    @Test
    public void topicShowsItsPostsAndOpensPublishingInIt() {
        http.answer("/v4/socialCycle/topicDetail", "{\"isSuccess\":true,\"resultData\":{\"id\":7,\"topicName\":\"自驾\",\"introduce\":\"说说你的自驾\"}}");
        http.answer("/v4/socialCycle/messageNew", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":10,\"content\":[]}}");
        http.answer("/v4/socialCycle/getSocialHotList", "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":10,\"content\":[]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivityNew.class).putExtra("topicID", "7");
        TopicDetailActivityNew topic = Robolectric.buildActivity(TopicDetailActivityNew.class, open).setup().get();
        // details come after a short delay, the lists after a longer one
        waitForTimers(1300);

        RecordingInterceptor.Recorded posts = http.find("/v4/socialCycle/messageNew");
        // topicType "2" and the topic id from the "topicID" extra are both expected on the
        // new-posts request.
        assertEquals("2", posts.param("topicType"));
        assertEquals("7", posts.param("topicId"));

        topic.findViewById(R.id.tv_discuss_click).performClick();
        Intent publish = shadowOf(topic).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("7", publish.getStringExtra("topicID"));
        // its first post: the page refreshes, and both lists, empty before, lay out with its row
        String first = "{\"isSuccess\":true,\"resultData\":{\"pageTotal\":1,\"size\":10,\"content\":[{\"id\":\"d9\",\"memberId\":\"m100\","
                + "\"content\":\"第一帖\",\"topicType\":\"1\",\"hotType\":\"2\",\"fileType\":\"0\",\"filePath\":[]}]}}";
        // answer() returns the interceptor, so the calls chain. These answers replace the empty
        // lists for the refresh below.
        http.answer("/v4/socialCycle/messageNew", first).answer("/v4/socialCycle/getSocialHotList", first);
        topic.refresh();
        idle();
        for (int id : new int[] {R.id.rv_topic_new, R.id.rv_topic_hot}) {
            RecyclerView list = topic.findViewById(id);
            // A RecyclerView adds no row views until it is measured and laid out. The width is
            // exactly 720 and the height is a spec of 0, which is UNSPECIFIED, so the rows set the
            // height.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 720, list.getMeasuredHeight());
            assertEquals(1, list.getChildCount());
        }

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopicDetailFragment hot = new TopicDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("topicId", "7");
        // The default_type value 1 goes with the fragment the test names hot.
        args.putInt("default_type", 1);
        hot.setArguments(args);
        // This records the request count before the fragment is added, so the fragment's first
        // request is the one at this index.
        int before = http.requests().size();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        idle();
        RecordingInterceptor.Recorded hotPosts = http.requests().get(before);
        assertEquals("7", hotPosts.param("topicId"));
        // The fragment sends the stored card id as mid.
        assertEquals("m100", hotPosts.param("mid"));
    }

    /**
     * This counts requests whose URL contains the given part. It is a substring match, so a path
     * that begins another path counts for both.
     */
    private int count(String part) {
        int n = 0;
        for (RecordingInterceptor.Recorded r : http.requests()) {
            if (r.url.contains(part)) n++;
        }
        return n;
    }

    /**
     * This throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The page's delays run on RxJava's timer thread, in real time, and then post to the main looper. */
    private static void waitForTimers(long millis) {
        try {
            // Real time has to pass, because idling the looper alone does not move these timers.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // This runs whatever the timers posted to the main looper while the thread slept.
        idle();
    }

    private static void idle() {
        // This runs the tasks already due on the main looper. It does not move the looper clock,
        // so delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
