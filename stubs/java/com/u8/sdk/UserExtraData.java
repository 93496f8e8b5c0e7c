// Stand-in for the U8 SDK's role data (see U8Application): it holds what it is given.
package com.u8.sdk;

public class UserExtraData {
    public int dataType, serverID;
    public String serverName, roleID, roleName, roleLevel;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
}
