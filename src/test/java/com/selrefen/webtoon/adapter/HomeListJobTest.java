/*
 * Checks HomeListAdapter end to end. JSON bodies are built by string concatenation, read into
 * DisplayResponse with Jackson, and set as the adapter's cards on a RecyclerView that becomes the
 * content of an empty Host activity. Image URLs point at the local AppRun server, so a test can
 * check both that the image was requested and that Glide put a drawable into the view. Each check
 * first scrolls its card into view and runs frames so the holder is bound. Taps are read back from
 * the EventBus subscriber registered in setUp, and setItem rebinds the same holders with new data.
 */
package com.selrefen.webtoon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeA;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeAd;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeB;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn1;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn3;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeBColumn3Ad;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeC;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeD;
import com.selrefen.webtoon.adapter.viewholder.ViewHolderTypeE;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * A DisplayResponse's cards in HomeListAdapter, in a RecyclerView of a host screen (nothing in
 * the app creates the adapter): one holder per card type, the bound titles and images, the links a
 * tap posts on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListJobTest {
    /**
     * Landing URLs of the cards; they are only compared as text, never requested.
     */
    private static final String SITE = "https://v2.webtoon-portal.example/";
    private AppRun run;
    private final Subscriber subscriber = new Subscriber();
    /**
     * The same list object as the subscriber's, so a test can clear and read the events directly.
     */
    private final List<Object> posted = subscriber.posted;

    /** What a home screen would hear from the cards (EventBus calls only public classes). */
    public static class Subscriber {
        /**
         * Events are kept in posting order; tap expects exactly one per click.
         */
        final List<Object> posted = new ArrayList<>();

        /**
         * EventBus delivers an event to each public onEvent method whose parameter type matches
         * the posted object's type.
         */
        public void onEvent(CardLinkEvent event) {
            posted.add(event);
        }

        public void onEvent(DisplayResponse.WorksList work) {
            posted.add(work);
        }
    }

    /** A screen that shows the list, as a home screen would. */
    public static class Host extends AppCompatActivity {
    }

    @Before
    public void setUp() throws Exception {
        // AppRun starts the local server that serves the img/ URLs used by the cards.
        run = new AppRun();
        // The default bus is process-wide, so the subscriber is registered here and unregistered
        // in tearDown; otherwise it would keep receiving events from later tests.
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        run.stop();
    }

    private String img(String name) {
        // Each name maps to its own path, so requested can tell which card's image was fetched.
        return run.server.baseUrl() + "img/" + name + ".png";
    }

    private String work(int seq, String title, boolean adult) {
        // seq fills the authors and the image name, so work 12 has "Writer 12", "Artist 12" and
        // img/work12.png; adult is written as an unquoted JSON boolean.
        return "{\"worksSeq\":" + seq + ",\"workTitle\":\"" + title + "\",\"author1\":\"Writer " + seq
                + "\",\"drawAuthor1\":\"Artist " + seq + "\",\"thumnailUrl\":\"" + img("work" + seq)
                + "\",\"workGenreName1\":\"Drama\",\"workDesc\":\"About " + title + "\",\"workType\":\"toon\""
                + ",\"workStatus\":\"up\",\"workAdultYn\":" + adult + ",\"workPromotion\":\"Free\"}";
    }

    /** The display call's body: one card of each type id. */
    private DisplayResponse display() throws Exception {
        // Six cards, one of each type: A, B1, C1, D, E and AD. The B1 card has one dataset of two
        // works; C1 and D have two datasets each; D's first dataset has tags and a more URL; E is
        // a popup notice; AD has only its type.
        String json = "{\"code\":\"0000\",\"response\":{\"cardsCnt\":6,\"cardsList\":["
                + "{\"cardSeq\":1,\"cardTypeId\":\"A\",\"cardBannerImgUrl\":\"" + img("banner")
                + "\",\"cardLandingUrl\":\"" + SITE + "mw/event/1.kt\",\"cardLandType\":\"web\"},"
                + "{\"cardSeq\":2,\"cardTypeId\":\"B1\",\"cardDisplayType\":\"2\",\"cardTitle\":\"New this week\""
                + ",\"cardBgColor\":\"#FFEEDD\",\"cardLandingUrl\":\"" + SITE + "mw/new.kt\",\"cardLandType\":\"web\""
                + ",\"datasetCnt\":1,\"datasetList\":[{\"datasetName\":\"All\",\"datasetMoreUrl\":\"" + SITE
                + "mw/new/more.kt\",\"worksCnt\":2,\"worksList\":[" + work(11, "Sea Road", false) + ","
                + work(12, "Night Bus", true) + "]}]},"
                + "{\"cardSeq\":3,\"cardTypeId\":\"C1\",\"cardTitle\":\"Ranking\",\"cardLandingUrl\":\"" + SITE
                + "mw/rank.kt\",\"cardLandType\":\"web\",\"datasetCnt\":2,\"datasetList\":["
                + "{\"datasetName\":\"Daily\",\"worksCnt\":2,\"worksList\":[" + work(21, "First Light", false) + ","
                + work(22, "Second Wind", false) + "]},"
                + "{\"datasetName\":\"Weekly\",\"worksCnt\":1,\"worksList\":[" + work(23, "Third Act", false) + "]}]},"
                + "{\"cardSeq\":4,\"cardTypeId\":\"D\",\"cardTitle\":\"Series\",\"cardLandingUrl\":\"" + SITE
                + "mw/series.kt\",\"cardLandType\":\"web\",\"datasetCnt\":2,\"datasetList\":["
                + "{\"datasetName\":\"Romance\",\"datasetBannerImgUrl\":\"" + img("series1")
                + "\",\"datasetTagsList\":[\"romance\",\"school\"],\"datasetMoreUrl\":\"" + SITE
                + "mw/series/1.kt\",\"worksCnt\":1,\"worksList\":[" + work(31, "Letters", false) + "]},"
                + "{\"datasetName\":\"Action\",\"datasetBannerImgUrl\":\"" + img("series2")
                + "\",\"worksCnt\":1,\"worksList\":[" + work(32, "Blade", false) + "]}]},"
                + "{\"cardSeq\":5,\"cardTypeId\":\"E\",\"cardHead\":\"Notice\",\"cardDesc\":\"Service check at 2 am\""
                + ",\"cardLandingUrl\":\"" + SITE + "mw/notice/5.kt\",\"cardLandType\":\"popup\"},"
                + "{\"cardSeq\":6,\"cardTypeId\":\"AD\"}]}}";
        return new ObjectMapper().readValue(json, DisplayResponse.class);
    }

    /** Lets frames run (layout, Glide's size wait) and the image loads finish. */
    private static void frames() throws InterruptedException {
        // Each pass moves the main looper forward 16 ms of simulated time and sleeps 10 ms of real
        // time, so work on background threads (such as image decoding) can post back. 25 passes
        // give about 400 ms simulated and 250 ms real.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** Scrolls the card at this position into view and gives its holder. */
    private static RecyclerView.ViewHolder card(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition only asks for a layout; the frames that follow run it, and
        // findViewHolderForAdapterPosition returns null if the card still isn't laid out.
        list.scrollToPosition(position);
        frames();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True once Glide has set the image (frames run for at most 10 s). */
    private static boolean loaded(View root, int id) throws InterruptedException {
        ImageView image = root.findViewById(id);
        // At most 40 calls to frames, each sleeping 250 ms, give the 10 s limit; the loop stops as
        // soon as a drawable is set.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            frames();
        }
        return image.getDrawable() != null;
    }

    private boolean requested(String name) {
        // Matches the exact path, so "work1" would not match a request for work12.
        return run.server.requests().stream().anyMatch(r -> r.path.equals("img/" + name + ".png"));
    }

    private CardLinkEvent tap(View view) {
        // The list is cleared first so that only this click's events are counted. The cast fails
        // if the click posted a work instead of a link.
        posted.clear();
        view.performClick();
        assertEquals(1, posted.size());
        return (CardLinkEvent) posted.get(0);
    }

    private static void assertLink(String url, String type, CardLinkEvent event) {
        assertEquals(url, event.getLandingUrl());
        assertEquals(type, event.getLandingType());
    }

    private RecyclerView showList(Host host, List<DisplayResponse.CardsList> cards) throws InterruptedException {
        // A vertical LinearLayoutManager lays the cards out one per row. Setting the adapter
        // before setContentView lets the first layout bind them, and the frames that follow let
        // that layout run.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HomeListAdapter(host, cards));
        host.setContentView(list);
        frames();
        return list;
    }

    @Test
    public void eachCardShowsItsTypeAndPostsItsLinks() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showList(host, display().getResponse().getCardsList());
        // The item count equals the number of cards in the list; the cardsCnt field in the body is
        // not what is counted.
        assertEquals(6, list.getAdapter().getItemCount());

        // A: the banner image; a tap posts the card's landing URL and type.
        RecyclerView.ViewHolder banner = card(list, 0);
        assertTrue(banner instanceof ViewHolderTypeA);
        assertTrue(requested("banner"));
        assertTrue(loaded(banner.itemView, R.id.card_banner_image));
        assertLink(SITE + "mw/event/1.kt", "web", tap(banner.itemView.findViewById(R.id.card_banner_image)));

        // B1 with display type "2": title, background colour, a two-column grid of the dataset's works.
        RecyclerView.ViewHolder grid = card(list, 1);
        assertTrue(grid instanceof ViewHolderTypeB);
        assertEquals("New this week", text(grid.itemView, R.id.title_text));
        // "#FFEEDD" is parsed with full alpha, giving 0xFFFFEEDD.
        assertEquals(0xFFFFEEDD, ((ColorDrawable) grid.itemView.getBackground()).getColor());
        RecyclerView works = grid.itemView.findViewById(R.id.list);
        // With display type "2", both works of the dataset appear as children of the inner grid.
        assertEquals(2, works.getChildCount());
        View second = works.getChildAt(1);
        assertEquals("Night Bus", text(second, R.id.title));
        // The writer and artist are joined by a comma with no space.
        assertEquals("Writer 12,Artist 12", text(second, R.id.author));
        assertEquals(View.VISIBLE, second.findViewById(R.id.adult_mark).getVisibility());
        // Only the work with workAdultYn true shows the adult mark; work 11 has it GONE.
        assertEquals(View.GONE, works.getChildAt(0).findViewById(R.id.adult_mark).getVisibility());
        assertEquals("Free", text(second, R.id.free_mark));
        assertTrue(requested("work12"));
        assertTrue(loaded(second, R.id.image));
        assertLink(SITE + "mw/new.kt", "web", tap(grid.itemView.findViewById(R.id.card_title)));
        // The dataset's more link is posted with type "popup", although the card's own landing
        // type is "web".
        assertLink(SITE + "mw/new/more.kt", "popup", tap(grid.itemView.findViewById(R.id.card_more)));
        // A work's tap posts the work itself.
        posted.clear();
        second.performClick();
        // Tapping a work posts the WorksList itself, not a CardLinkEvent, so it is read without
        // going through tap.
        assertEquals(12, ((DisplayResponse.WorksList) posted.get(0)).getWorksSeq());

        // C1: a tab per dataset over a pager of ranked works.
        RecyclerView.ViewHolder ranking = card(list, 2);
        assertTrue(ranking instanceof ViewHolderTypeC);
        assertEquals("Ranking", text(ranking.itemView, R.id.title_text));
        TabLayout tabs = ranking.itemView.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Daily", tabs.getTabAt(0).getText().toString());
        assertEquals("Weekly", tabs.getTabAt(1).getText().toString());
        ViewPager rankPager = ranking.itemView.findViewById(R.id.view_pager);
        RecyclerView daily = (RecyclerView) rankPager.getChildAt(0).findViewById(R.id.list);
        // Ranking pages for C1 hide their image area.
        assertEquals(View.GONE, rankPager.getChildAt(0).findViewById(R.id.image_area).getVisibility());
        // The rank is one-based: the second row of the Daily list shows "2".
        assertEquals("2", text(daily.getChildAt(1), R.id.rank));
        assertEquals("Second Wind", text(daily.getChildAt(1), R.id.title));
        assertEquals("Drama", text(daily.getChildAt(1), R.id.genre));
        assertTrue(requested("work22"));
        assertLink(SITE + "mw/rank.kt", "web", tap(ranking.itemView.findViewById(R.id.card_title)));
        tabs.getTabAt(1).select();
        frames();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, rankPager.getCurrentItem());

        // D: a pager of datasets, each with its banner, tags and more link, and one dot per page.
        RecyclerView.ViewHolder series = card(list, 3);
        assertTrue(series instanceof ViewHolderTypeD);
        assertEquals("Series", text(series.itemView, R.id.title_text));
        ViewPager seriesPager = series.itemView.findViewById(R.id.view_pager);
        View page = seriesPager.getChildAt(0);
        assertTrue(requested("series1"));
        assertTrue(loaded(page, R.id.image));
        assertEquals("#romance", text(page, R.id.tag_1));
        // The Romance dataset has two tags, so tag_1 shows "#romance" with the hash added and the
        // third tag view is GONE.
        assertEquals(View.GONE, page.findViewById(R.id.tag_3).getVisibility());
        assertEquals("Letters", text(((RecyclerView) page.findViewById(R.id.list)).getChildAt(0), R.id.title));
        // One dot per dataset: two datasets give two radio buttons.
        assertEquals(2, ((RadioGroup) series.itemView.findViewById(R.id.pagenation)).getChildCount());
        // A tag tap posts the tag's text without the hash, with landing type "tag".
        assertLink("school", "tag", tap(page.findViewById(R.id.tag_2)));
        assertLink(SITE + "mw/series/1.kt", "popup", tap(page.findViewById(R.id.card_more)));
        assertLink(SITE + "mw/series.kt", "web", tap(series.itemView.findViewById(R.id.card_title)));

        // E: the notice line.
        RecyclerView.ViewHolder notice = card(list, 4);
        assertTrue(notice instanceof ViewHolderTypeE);
        assertEquals("Notice", text(notice.itemView, R.id.noti_head));
        assertEquals("Service check at 2 am", text(notice.itemView, R.id.noti_text));
        assertLink(SITE + "mw/notice/5.kt", "popup", tap(notice.itemView));

        // AD: the ad card.
        assertTrue(card(list, 5) instanceof ViewHolderTypeAd);
        assertFalse(host.isFinishing());
    }

    /**
     * The type id picks the holder in any case, an unknown id shows a banner; the display type
     * picks the grid's columns, a banner work in three columns takes the ad row; a background
     * image wins over the colour; C2 is the wide ranking, whose pager swipes itself every 10 s.
     */
    @Test
    public void typeIdsAndDisplayTypesPickTheirLayouts() throws Exception {
        // The type ids here are lowercase ("c2", "b2"), which shows that matching ignores case;
        // "zz" is unknown. The last B1 card has no display type, and its second work is a banner
        // entry rather than a work.
        String json = "{\"response\":{\"cardsList\":["
                + "{\"cardTypeId\":\"c2\",\"cardTitle\":\"Wide\",\"datasetCnt\":2,\"datasetList\":["
                + "{\"datasetName\":\"Today\",\"worksCnt\":1,\"worksList\":[" + work(41, "Wide One", false) + "]},"
                + "{\"datasetName\":\"Week\",\"worksCnt\":1,\"worksList\":[" + work(42, "Wide Two", false) + "]}]},"
                + "{\"cardTypeId\":\"zz\",\"cardBannerImgUrl\":\"" + img("other") + "\"},"
                + "{\"cardTypeId\":\"b2\",\"cardDisplayType\":\"1\",\"cardTitle\":\"One column\""
                + ",\"cardBgImgUrl\":\"" + img("tile") + "\",\"cardBgColor\":\"#112233\",\"datasetCnt\":1"
                + ",\"datasetList\":[{\"worksCnt\":1,\"worksList\":[" + work(51, "Solo", false) + "]}]},"
                + "{\"cardTypeId\":\"B1\",\"cardTitle\":\"Three columns\",\"datasetCnt\":1,\"datasetList\":["
                + "{\"worksCnt\":2,\"worksList\":[" + work(61, "Tri", false) + ",{\"banner\":true"
                + ",\"bannerPlacement\":\"home-grid\"}]}]}]}}";
        List<DisplayResponse.CardsList> cards = new ObjectMapper().readValue(json, DisplayResponse.class)
                .getResponse().getCardsList();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showList(host, cards);

        RecyclerView.ViewHolder wide = card(list, 0);
        assertTrue(wide instanceof ViewHolderTypeC);
        // C2 shows the list's top space and a description row, unlike C1, which shows genre and
        // rank.
        assertEquals(View.VISIBLE, wide.itemView.findViewById(R.id.list_top_space).getVisibility());
        ViewPager pager = wide.itemView.findViewById(R.id.view_pager);
        View row = ((RecyclerView) pager.getChildAt(0).findViewById(R.id.list)).getChildAt(0);
        assertEquals("1", text(row, R.id.rank));
        assertEquals("About Wide One", text(row, R.id.description));
        // No landing URL: the title shows no more image and a tap posts nothing.
        assertEquals(View.GONE, wide.itemView.findViewById(R.id.more_image).getVisibility());
        posted.clear();
        wide.itemView.findViewById(R.id.card_title).performClick();
        assertTrue(posted.isEmpty());
        // With two pages, one 10 s step moves the pager from page 0 to 1, and the next step wraps
        // it back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());

        RecyclerView.ViewHolder other = card(list, 1);
        // The unknown id "zz" falls back to the banner holder and still loads its image.
        assertTrue(other instanceof ViewHolderTypeA);
        assertTrue(loaded(other.itemView, R.id.card_banner_image));

        RecyclerView.ViewHolder single = card(list, 2);
        assertTrue(single instanceof ViewHolderTypeB);
        View solo = ((RecyclerView) single.itemView.findViewById(R.id.list)).getChildAt(0);
        // Display type "1" gives the one-column work holder, whose flag image must load.
        assertTrue(((RecyclerView) single.itemView.findViewById(R.id.list)).getChildViewHolder(solo)
                instanceof ViewHolderTypeBColumn1);
        assertTrue(loaded(solo, R.id.flag));
        // The dataset has no more URL, so the more button is GONE.
        assertEquals(View.GONE, single.itemView.findViewById(R.id.card_more).getVisibility());
        // The background image is fetched asynchronously, so the test waits for a BitmapDrawable;
        // it wins over the #112233 colour and is tiled with REPEAT.
        assertTrue(AppRun.idleUntil(() -> single.itemView.getBackground() instanceof BitmapDrawable));
        assertEquals(Shader.TileMode.REPEAT,
                ((BitmapDrawable) single.itemView.getBackground()).getTileModeX());

        RecyclerView.ViewHolder three = card(list, 3);
        RecyclerView grid = three.itemView.findViewById(R.id.list);
        // With no display type, B1 uses three columns; the banner entry takes the ad row holder
        // instead of a work holder.
        assertTrue(grid.getChildViewHolder(grid.getChildAt(0))
                instanceof ViewHolderTypeBColumn3);
        assertTrue(grid.getChildViewHolder(grid.getChildAt(1))
                instanceof ViewHolderTypeBColumn3Ad);
        // The ad row is the ad's own: a tap on it posts no work.
        posted.clear();
        grid.getChildAt(1).performClick();
        assertTrue(posted.isEmpty());
        grid.getChildAt(0).performClick();
        assertEquals(61, ((DisplayResponse.WorksList) posted.get(0)).getWorksSeq());

        // A new display redraws the cards in place.
        list.scrollToPosition(0);
        frames();
        ((HomeListAdapter) list.getAdapter()).setItem(cards);
        frames();
        RecyclerView.ViewHolder again = list.findViewHolderForAdapterPosition(0);
        // After rebinding, the tab count is 2, not 4: the tabs from the first bind are replaced,
        // not added to.
        assertEquals(2, ((TabLayout) again.itemView.findViewById(R.id.tab_layout)).getTabCount());
    }

    /** On a low-density screen (120 dpi) a card's background image still tiles the card. */
    @Test
    @Config(qualifiers = "ldpi")
    public void backgroundImageShowsOnALowDensityScreen() throws Exception {
        // The card carries only a type and a background image, so the check depends on nothing but
        // the background tiling at 120 dpi.
        String json = "{\"response\":{\"cardsList\":[{\"cardTypeId\":\"B1\",\"cardBgImgUrl\":\"" + img("tile")
                + "\"}]}}";
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View card = card(showList(host, new ObjectMapper().readValue(json, DisplayResponse.class).getResponse()
                .getCardsList()), 0).itemView;
        // Under ldpi the tiled image must still be set as a BitmapDrawable.
        assertTrue(AppRun.idleUntil(() -> card.getBackground() instanceof BitmapDrawable));
    }

    /**
     * A new display whose B1, C1 and D cards have no datasets: the recycled holders show the titles
     * alone, none of the earlier grid, more button, tabs, pages or dots, and a tap crashes nothing.
     */
    @Test
    public void emptiedCardsKeepNothingOfTheEarlierCards() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showList(host, display().getResponse().getCardsList());
        RecyclerView.ViewHolder grid = card(list, 1);
        RecyclerView.ViewHolder ranking = card(list, 2);
        RecyclerView.ViewHolder series = card(list, 3);
        // The B1 card's datasetList is empty; the C1 and D cards have no datasetList at all.
        String json = "{\"response\":{\"cardsList\":[{\"cardTypeId\":\"B1\",\"cardTitle\":\"Empty grid\""
                + ",\"datasetList\":[]},{\"cardTypeId\":\"C1\"},{\"cardTypeId\":\"D\"}]}}";
        ((HomeListAdapter) list.getAdapter()).setItem(
                new ObjectMapper().readValue(json, DisplayResponse.class).getResponse().getCardsList());
        frames();

        // assertEquals on the holder shows that the same holder object was rebound, so any view
        // state left from the first display would still show.
        assertEquals(grid, card(list, 0));
        assertEquals("Empty grid", text(grid.itemView, R.id.title_text));
        // The inner grid has no children, and the more button is hidden, so clicking it posts
        // nothing.
        assertEquals(0, ((RecyclerView) grid.itemView.findViewById(R.id.list)).getChildCount());
        assertEquals(View.GONE, grid.itemView.findViewById(R.id.card_more).getVisibility());
        posted.clear();
        grid.itemView.findViewById(R.id.card_more).performClick();
        assertTrue(posted.isEmpty());
        assertEquals(ranking, card(list, 1));
        assertEquals(0, ((TabLayout) ranking.itemView.findViewById(R.id.tab_layout)).getTabCount());
        // With no datasets, the C1 card has no tabs and its pager's height is 0.
        assertEquals(0, ranking.itemView.findViewById(R.id.view_pager).getHeight());
        assertEquals(series, card(list, 2));
        assertEquals(0, series.itemView.findViewById(R.id.view_pager).getHeight());
        // The D card's pager also collapses to height 0, and its dots are all removed.
        assertEquals(0, ((RadioGroup) series.itemView.findViewById(R.id.pagenation)).getChildCount());
    }
}
