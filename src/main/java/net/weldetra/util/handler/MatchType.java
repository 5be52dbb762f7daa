/*
 * Ways of matching, each with a fixed integer exposed through getIndex, ranging from 10 for
 * EqualWithQuery to 99 for Any.
 */
package net.weldetra.util.handler;

/**
 * 匹配类型
 */
public enum MatchType {

    Any(99),
    Regex(50),
    EndWith(40),
    StartWith(30),
    Equal(20),
    /**
     * 单独处理url
     */
    EqualWithQuery(10);

    int index;
    MatchType(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
