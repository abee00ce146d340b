/*
 * Calls DefaultApi over HTTP against an ApiServer started once per class on port 0, so the OS
 * picks a free port. The server's base URL is passed through the system property that DefaultApi
 * reads. Each test logs in with the fixed password and uses the returned key; an error code of 0
 * means success and -1 means an unknown session. Because the server lives for the whole class,
 * state left by one test is seen by later ones. The like test restores its count, and the
 * favourites test ends with no favourites.
 */
package com.zalvivik.hlfengwo.io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.LoginResult;
import com.zalvivik.hlfengwo.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** DefaultApi against the replacement server, started in this JVM on a free port. */
public class DefaultApiTest {
    private static ApiServer server;
    private final DefaultApi api = new DefaultApi();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        // The property is set before any test runs, so every DefaultApi call goes to this server.
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so later test classes in the same JVM do not inherit this
        // server's base URL.
        System.clearProperty(DefaultApi.BASE_PROPERTY);
    }

    private String login(String mobile) throws Exception {
        // The trailing 1 and "1.0" are the same values passed in every login and logout call here.
        return api.apiLoginPost(mobile, "123456", 1, "1.0").getKey();
    }

    @Test
    public void loginChecksThePasswordAndOpensASessionThatLogoutCloses() throws Exception {
        LoginResult wrong = api.apiLoginPost("13800000001", "bad", 1, "1.0");
        // A wrong password does not throw; the result carries a nonzero code and the server's
        // message.
        assertNotEquals(0, (int) wrong.getError().getCode());
        assertEquals("密码错误", wrong.getError().getMsg());

        LoginResult right = api.apiLoginPost("13800000001", "123456", 1, "1.0");
        assertEquals(0, (int) right.getError().getCode());
        assertEquals(3, (int) right.getUserRole());
        assertEquals("王大田", api.apiPersonalInfoPost(right.getKey()).getAccountInfo().getNickName());

        assertEquals(0, (int) api.apiLogoutPost(right.getKey(), 1, "1.0").getCode());
        // After logout, the same key gets -1 wherever a session is required.
        assertEquals(-1, (int) api.apiPersonalInfoPost(right.getKey()).getError().getCode());
    }

    @Test
    public void anUnknownKeyGivesMinusOneWhereASessionIsNeededButPublicReadsAnswer() throws Exception {
        assertEquals(-1, (int) api.apiPersonalInfoPost("nope").getError().getCode());
        assertEquals(-1, (int) api.apiMyQuestionsPost("nope", 10, 0).getError().getCode());
        // The like call returns a bare status rather than a result wrapper, and an empty key gives
        // -1.
        assertEquals(-1, (int) api.apiDiscussLikePost("", 1).getCode());
        assertEquals(-1, (int) api.apiFieldListPost("nope", "").getError().getCode());
        // The monitor list and the discuss list answer with code 0 even with a blank or unknown
        // key.
        assertEquals(0, (int) api.apiMonitorListPost("indexfield", "1").getError().getCode());
        assertEquals(0, (int) api.apiDiscussListPost(5, 0, "", null, null, "publish", "").getError().getCode());
    }

    @Test
    public void listsPageBySizeAndStartAndFilter() throws Exception {
        List<DiscussBrief> first = api.apiDiscussListPost(2, 0, "", null, null, "publish", "").getResults();
        List<DiscussBrief> second = api.apiDiscussListPost(2, 2, "", null, null, "publish", "").getResults();
        assertEquals(2, first.size());
        assertEquals(2, second.size());
        // Time strings are compared lexically. Page one's last item is newer than page two's
        // first, so pages run newest first without overlap.
        assertTrue(first.get(1).getTime().compareTo(second.get(0).getTime()) > 0);

        // A value of 1 in the fourth argument filters the list to one type, and every result must
        // carry that type.
        List<DiscussBrief> asks = api.apiDiscussListPost(10, 0, "", 1, null, "publish", "").getResults();
        assertEquals(2, asks.size());
        for (DiscussBrief d : asks) assertEquals("提问", d.getDiscussType());
    }

    @Test
    public void aLikeTogglesPerUserAndMovesTheCount() throws Exception {
        String key = login("13800000004");
        int before = api.apiDiscussInfoBasicPost(2, key).getResult().getLcount();
        // Liking the same post twice as the same user undoes the first like, so the count returns
        // to before.
        api.apiDiscussLikePost(key, 2);
        DiscussBrief liked = api.apiDiscussInfoBasicPost(2, key).getResult();
        assertEquals(before + 1, (int) liked.getLcount());
        assertTrue(liked.getIsLiked());
        api.apiDiscussLikePost(key, 2);
        assertEquals(before, (int) api.apiDiscussInfoBasicPost(2, key).getResult().getLcount());
    }

    @Test
    public void clearRemovesOneFavouriteByIdAndAllWithoutOne() throws Exception {
        String key = login("13800000001");
        api.apiDiscussFavoritePost(key, 1);
        // After favouriting post 1 the user has two favourites; the other is id 3, as the clear
        // call and the remaining-id check show.
        assertEquals(2, api.apiMyFavoriteQuestionsPost(key, 10, 0).getResults().size());
        assertEquals(0, (int) api.apiMyFavoriteQuestionsClearPost(key, "3").getCode());
        List<DiscussBrief> left = api.apiMyFavoriteQuestionsPost(key, 10, 0).getResults();
        assertEquals(1, left.size());
        assertEquals(1, (int) left.get(0).getId());
        // A null id clears every favourite.
        assertEquals(0, (int) api.apiMyFavoriteQuestionsClearPost(key, null).getCode());
        assertEquals(0, api.apiMyFavoriteQuestionsPost(key, 10, 0).getResults().size());
    }
}
