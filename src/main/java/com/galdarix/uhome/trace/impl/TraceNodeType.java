package com.galdarix.uhome.trace.impl;

/** The four points of a traced call: client send, server receive, server send, client receive. */
public enum TraceNodeType {
    CS, SR, SS, CR
}
