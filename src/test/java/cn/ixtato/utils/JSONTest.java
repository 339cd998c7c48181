/*
 * Checks that JSON.parseObject fills nested beans from a fixture page, reads numbers given as text
 * and returns null for null or empty input. It also checks that IWatchChatUtil.dealResultData
 * keeps the messages it is given when the reply has no messages of its own.
 */
package cn.ixtato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import cn.ixtato.domain.bean.newrecommend.MarketData;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatUtil;

/** Reading the pages' JSON into the beans the home tabs and the marketing entry use. */
public class JSONTest {

    @Test
    public void nestedPagesMapIntoTheirBeans() throws Exception {
        RecommendedHomeBean home = JSON.parseObject(data("m.shows.example/test/myindex/recommend/index.json"),
                RecommendedHomeBean.class);
        // The Chinese strings compare correctly only because data decodes the fixture as UTF-8.
        assertEquals("推荐", home.getData().getTitle());
        assertEquals(3, home.getData().getBigImg().size());
        assertEquals("VSET100001", home.getData().getBigImg().get(1).getVsetId());
        // The second column's fields, including its template URL, are read from its nested list
        // entry.
        RecommendedHomeBean.DataEntity.ColumnListEntity second = home.getData().getColumnList().get(1);
        assertEquals("热播综艺", second.getTitle());
        assertEquals("2", second.getTemplateType());
        assertEquals("http://m.shows.example/test/myindex/recommend/column2/index.json", second.getTemplateUrl());
    }

    @Test
    public void numbersAreReadFromTextAndNoTextGivesNoBean() throws Exception {
        // A number given as the string "1" becomes the int 1, and the empty string becomes 0.
        assertEquals(1, JSON.parseObject("{\"isShow\":\"1\"}", MarketData.class).getIsShow());
        assertEquals(0, JSON.parseObject("{\"isShow\":\"\"}", MarketData.class).getIsShow());

        // Empty and null input both give null rather than throwing.
        assertNull(JSON.parseObject("", MarketData.class));
        assertNull(JSON.parseObject(null, MarketData.class));
    }

    @Test
    public void aChatPageWithoutRepliesKeepsItsMessages() {
        IWatchChat.Data.Content first = new IWatchChat.Data.Content();
        first.setPid("1");
        IWatchChat.Data.Content second = new IWatchChat.Data.Content();
        second.setPid("2");
        // The reply has a total but no messages, and the two messages passed in are still counted
        // in the result.
        assertEquals(2, IWatchChatUtil.dealResultData(Arrays.asList(first, second), "{\"data\":{\"total\":2}}").size());
    }

    /**
     * Resolves the path under stubs/data from the working directory and decodes the bytes as
     * UTF-8.
     */
    private static String data(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/data", path)), StandardCharsets.UTF_8);
    }
}
