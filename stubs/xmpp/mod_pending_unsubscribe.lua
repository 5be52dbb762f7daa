-- Stand-in XMPP server: delivers an inbound "unsubscribe" to the user's online resources when the
-- user's roster holds the sender with a subscription request of the user's own still pending
-- (ask = "subscribe"): the answer of someone who refuses a friend request (FriendService.refuse),
-- which Prosody's own handling drops. Prosody then goes on as before.
local jid_bare, jid_split = require "util.jid".bare, require "util.jid".split;
local rostermanager = require "core.rostermanager";
local sessionmanager = require "core.sessionmanager";

local function deliver(event)
	local stanza = event.stanza;
	if stanza.attr.type ~= "unsubscribe" or not stanza.attr.from then return; end
	local node, host = jid_split(jid_bare(stanza.attr.to));
	local roster = rostermanager.load_roster(node, host);
	local item = roster and roster[jid_bare(stanza.attr.from)];
	if item and item.ask == "subscribe" then
		sessionmanager.send_to_available_resources(node, host, stanza);
	end
end

module:hook("presence/bare", deliver, 1);
module:hook("presence/full", deliver, 1);
