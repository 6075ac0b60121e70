package com.garrolia.dkw.entity;

import java.util.List;

/**
 * The tools of one position of the tools page.
 */
public class ToolsOuterBean {
    public List<UserCenterTool> tools;
}
