package account;

import java.util.LinkedHashMap;
import java.util.List;

import app.request.FormField;

/**
 * Body of POST api/AppTraderIdentity/updateinfo: one JSON member per form field that
 * SubmitProfileTask added (nickname, mtname, Email, CountryName, TagName, remark, HeadImg,
 * FollowApprove). Fields left out are not changed on the server.
 */
public final class UpdateInfoRequest extends LinkedHashMap<String, String> {

    public UpdateInfoRequest(List<FormField> fields) {
        for (FormField field : fields) {
            put(field.getName(), field.getValue());
        }
    }
}
