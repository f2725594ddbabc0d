package com.nearme.game.sdk.common.model.biz;

// Stand-in for the OPPO game center's role report; the stand-in SDK reads the role id and level.
public class ReportUserGameInfoParam {
    public final String roleId;
    public final int roleLevel;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
                                   String realmName, String chapter, Object extra) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
    }
}
