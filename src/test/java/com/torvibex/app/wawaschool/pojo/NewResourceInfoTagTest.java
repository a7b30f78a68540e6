/*
 * Follows a split document from a paged server reply through a Bundle, as the split list screen
 * receives it, and checks that the title, the type and both split entries survive. fastjson
 * parsing fills the tag. The Bundle is then written to a Parcel and read back, so the tag's own
 * parcel writing and reading are exercised rather than a held object being handed back.
 */
package com.torvibex.app.wawaschool.pojo;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewResourceInfoTagTest {

    @Test
    public void aSplitDocumentFromAPagedReplyReachesTheSplitListWhole() {
        String reply = "{\"HasError\":false,\"Model\":{\"Pager\":{\"PageIndex\":0,\"PageSize\":20,"
                + "\"RowsCount\":1},\"Data\":[{\"Id\":\"71\",\"Title\":\"Book\",\"ResourceType\":18,"
                + "\"SplitInfoList\":[{\"Id\":\"71-1\",\"ResourceUrl\":\"p1.jpg\",\"ResourceType\":18},"
                + "{\"Id\":\"71-2\",\"ResourceUrl\":\"p2.jpg\",\"ResourceType\":18}]}]}}";
        // As the list listeners read it: the reply parsed into the result class.
        NewResourceInfoTagListResult result =
                JSON.parseObject(reply, NewResourceInfoTagListResult.class);
        assertEquals(1, result.getModel().getPager().getRowsCount());
        NewResourceInfoTag tag = result.getModel().getData().get(0);

        // The more button hands the tag to the split list screen in its arguments.
        Bundle args = new Bundle();
        args.putParcelable(NewResourceInfoTag.class.getSimpleName(), tag);
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the Bundle just written.
        parcel.setDataPosition(0);
        // The tag's class loader lets the Bundle find the Parcelable's class when it unpacks it.
        Bundle received = parcel.readBundle(NewResourceInfoTag.class.getClassLoader());
        parcel.recycle();
        NewResourceInfoTag shown = received.getParcelable(NewResourceInfoTag.class.getSimpleName());

        assertEquals("Book", shown.getTitle());
        assertEquals(18, shown.getResourceType());
        assertEquals(2, shown.getSplitInfoList().size());
        // Checks the second split entry's id and URL, so the order of the entries is covered too.
        assertEquals("71-2", shown.getSplitInfoList().get(1).getId());
        assertEquals("p2.jpg", shown.getSplitInfoList().get(1).getResourceUrl());
    }
}
