package com.talrazo.plus.server.util.enums;

/**
 * Each node pairs a nodeName with a formatType. The constants here use only the values 1 and 2.
 */
public enum ServerMetricNode {
    ASSET("asset", 1),
    SYSTEM("systemstats", 1),
    MEMORY("memory", 1),
    AGENT("agent", 1),
    PROCESS("process", 2),
    SERVICE("service", 2),
    CPU("cpu", 2),
    DISK("disk", 2),
    NETWORK("network", 2),
    /**
     * These two names are upper case, unlike the others.
     */
    TOP_PROCESS_BY_CPU("TOPCPUPROCESS", 2),
    TOP_PROCESS_BY_MEMORY("TOPMEMORYPROCESS", 2);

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
