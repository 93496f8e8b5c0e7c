// Stand-in for the U8 SDK's order (see U8Application): it holds what it is given.
package com.u8.sdk;

public class PayParams {
    public String productId, productName, productDesc, roleId, roleName, serverId, serverName, vip, payNotifyUrl, extension;
    public int price, coinNum, buyNum, roleLevel;

    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setPrice(int price) { this.price = price; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setVip(String vip) { this.vip = vip; }
    public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
    public void setExtension(String extension) { this.extension = extension; }
}
