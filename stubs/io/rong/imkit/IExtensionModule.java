// Stand-in for RongCloud IM 2.x (io.rong.imkit.IExtensionModule): supplies the plugins of the chat extension bar.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
