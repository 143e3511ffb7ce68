/*
 * Checks that DbHelper keeps every inserted share and that getShareByShareType groups one type's
 * rows by phone, counts each group into shareNumber, and returns the highest count first.
 */
package com.velrovex.db;

import static org.junit.Assert.assertEquals;

import com.velrovex.model.ShareInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private static ShareInfo share(String phone, String name, String type) {
        ShareInfo info = new ShareInfo();
        info.setPhone(phone);
        info.setName(name);
        info.setShareType(type);
        return info;
    }

    @Test
    public void countsPerPhoneAndTypeReadBackHighestFirst() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // Four inserts: phone 10086 once and 10010 twice under type 1, plus 10010 once under type
        // 2.
        db.insertIntoShare(share("10086", "小王", "1"));
        db.insertIntoShare(share("10010", "小李", "1"));
        db.insertIntoShare(share("10010", "小李", "1"));
        db.insertIntoShare(share("10010", "小李", "2"));

        // Type 1 gives two groups, 10010 with 2 and 10086 with 1, so 10010 comes first. The type-2
        // row is not mixed in.
        List<ShareInfo> list = db.getShareByShareType("1");
        assertEquals(2, list.size());
        assertEquals("小李", list.get(0).getName());
        assertEquals("10010", list.get(0).getPhone());
        assertEquals(2, list.get(0).getShareNumber());
        assertEquals(1, list.get(1).getShareNumber());
        assertEquals(1, db.getShareByShareType("2").size());
        // A type with no rows yields an empty list, not null.
        assertEquals(0, db.getShareByShareType("3").size());
    }
}
