/*
 * Replaces the chat input panel's plugin list with five plugins in a fixed order: album, camera,
 * location, goods picker and coupon picker. RongManager.replaceExtensionModule registers it in
 * place of the SDK's default module.
 */
package app.valrelin.sdk.rongyun;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 自定义消息发送聊天窗口功能插件，自定义图片、拍照、位置
 */

public class ChatExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The conversation type is only passed to the superclass, and that list is then emptied,
        // so every conversation type gets the same five plugins in the order they are added below.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);

        pluginModules.clear();

        /**添加自定义的顺序**/

        //图片
        pluginModules.add(new AlbumPlugin());
        //拍摄
        pluginModules.add(new CameraPlugin());
        //位置
        pluginModules.add(new LocationPlugin());

        //选择商品
        pluginModules.add(new GoodsSharePlugin());

        //选择优惠券
        pluginModules.add(new SendCouponsPlugin());

        return pluginModules;
    }
}
