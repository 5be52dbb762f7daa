-- Stand-in XMPP server: adds to the room configuration form the fields the app answers
-- (ChatGroupService.saveByXMPP) that Prosody's own form lacks, so that the client finds them.
-- Answers are kept in the room's data; owners named in the form become room owners.
local function boolean(name, label, default)
	return { name = name, type = "boolean", label = label, default = default };
end
local fields = {
	boolean("muc#roomconfig_allowinvites", "Allow occupants to invite others", false),
	boolean("muc#roomconfig_enablelogging", "Enable public logging", false),
	boolean("x-muc#roomconfig_reservednick", "Only login with registered nickname", false),
	boolean("x-muc#roomconfig_canchangenick", "Allow occupants to change nicknames", true),
	boolean("x-muc#roomconfig_registration", "Allow users to register with the room", false),
	{ name = "muc#roomconfig_maxusers", type = "list-single", label = "Maximum number of occupants",
		options = { "10", "20", "30", "50", "100", "200", "500", "1000" }, default = "500" },
	{ name = "muc#roomconfig_roomowners", type = "jid-multi", label = "Room owners" },
};

local function owners(room)
	local list = {};
	for jid in room:each_affiliation("owner") do table.insert(list, jid); end
	return list;
end

module:hook("muc-config-form", function(event)
	local saved = event.room._data.app_config or {};
	for _, f in ipairs(fields) do
		local value = saved[f.name];
		if value == nil then value = f.default; end
		if f.name == "muc#roomconfig_roomowners" then value = owners(event.room); end
		table.insert(event.form, { name = f.name, type = f.type, label = f.label,
			options = f.options, value = value });
	end
end, 1);

for _, f in ipairs(fields) do
	module:hook("muc-config-submitted/"..f.name, function(event)
		local room = event.room;
		room._data.app_config = room._data.app_config or {};
		room._data.app_config[f.name] = event.value;
		if f.name == "muc#roomconfig_roomowners" and type(event.value) == "table" then
			for _, jid in ipairs(event.value) do
				if room:get_affiliation(jid) ~= "owner" then
					room:set_affiliation(true, jid, "owner");
				end
			end
		end
	end);
end
