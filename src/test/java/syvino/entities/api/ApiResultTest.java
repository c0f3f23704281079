/*
 * Checks that ApiResult reads a reply wrapped under the call name plus "Result", and that its
 * deserializers turn the server's date, enum and state forms into Entity fields.
 */
package syvino.entities.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvino.entities.apps.InstallState;
import syvino.entities.user.StateMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiResultTest {

    /**
     * The field names match the keys in resultData, one field per deserializer under test.
     */
    static final class Entity {
        Date updated;
        InstallState installState;
        StateMap state;
    }

    @Test
    public void theDeserializersReadTheServersEnumDateAndStateForms() throws Exception {
        // The call "GetApp" makes ApiResult look under "GetAppResult".
        ApiResult<Entity> result = new ApiResult<Entity>("GetApp", new JSONObject("{\"GetAppResult\":{"
                + "\"resultSummary\":[{\"code\":17,\"message\":\"Expired\"}],"
                + "\"resultData\":{\"updated\":\"/Date(1300000000000+0100)/\",\"installState\":2,"
                + "\"state\":{\"state\":[{\"Key\":\"launches\",\"Value\":12}]}}}}"), Entity.class);

        // A summary code of 17 makes the result unsuccessful and maps to AuthenticationFailure.
        assertFalse(result.isSuccess());
        assertTrue(result.hasResultCode(ApiResultCode.AuthenticationFailure));
        assertEquals("Expired", result.getMessageSummary());
        // The millisecond count is read as is; the +0100 offset does not shift it.
        assertEquals(new Date(1300000000000L), result.getData().updated);
        assertEquals(InstallState.UNINSTALLED, result.getData().installState);
        // The Key/Value list becomes a lookup, with 12 read as a Long.
        assertEquals(Long.valueOf(12), result.getData().state.get("launches"));
    }
}
