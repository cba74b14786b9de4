/*
 * Lists the groups that server metrics are filed under, each with a string key and an int format
 * code from S247Constants. The constructor fixes both values, and the two getters read them back;
 * nothing here changes them.
 */
package com.talrazo.plus.server.util.enums;

import com.talrazo.plus.server.util.constants.S247Constants;

/**
 * Each node pairs a nodeName with a formatType, S247Constants.TYPE_JSONOBJECT or TYPE_JSONARRAY.
 */
public enum ServerMetricNode {
    ASSET("asset", S247Constants.TYPE_JSONOBJECT),
    SYSTEM("systemstats", S247Constants.TYPE_JSONOBJECT),
    MEMORY("memory", S247Constants.TYPE_JSONOBJECT),
    AGENT("agent", S247Constants.TYPE_JSONOBJECT),
    /**
     * Every node from here down uses the array format code, while the four above use the object
     * code.
     */
    PROCESS("process", S247Constants.TYPE_JSONARRAY),
    SERVICE("service", S247Constants.TYPE_JSONARRAY),
    CPU("cpu", S247Constants.TYPE_JSONARRAY),
    DISK("disk", S247Constants.TYPE_JSONARRAY),
    NETWORK("network", S247Constants.TYPE_JSONARRAY),
    /**
     * These two names are upper case, unlike the others.
     */
    TOP_PROCESS_BY_CPU("TOPCPUPROCESS", S247Constants.TYPE_JSONARRAY),
    TOP_PROCESS_BY_MEMORY("TOPMEMORYPROCESS", S247Constants.TYPE_JSONARRAY);

    private String nodeName;
    private int formatType;

    ServerMetricNode(String nodeName, int formatType) {
        this.nodeName = nodeName;
        this.formatType = formatType;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getFormatType() {
        return formatType;
    }
}
