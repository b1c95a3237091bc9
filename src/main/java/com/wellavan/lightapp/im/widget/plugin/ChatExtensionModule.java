/*
 * Supplies the chat input's plugin list: image picking, taking a photo and file picking, in that
 * order.
 */
package com.wellavan.lightapp.im.widget.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatExtensionModule extends DefaultExtensionModule
{
	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType)
	{
		// Each call builds a new list with new plugin instances, and the conversation type is not
		// consulted.
		List<IPluginModule> pluginModules = new ArrayList<IPluginModule>();
		pluginModules.add(new ImagePickerPlugin());
		pluginModules.add(new TakePhotoPlugin());
		pluginModules.add(new FilePickerPlugin());
		return pluginModules;
	}
}
