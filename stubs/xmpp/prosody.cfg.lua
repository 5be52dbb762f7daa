-- Stand-in XMPP server: Debian's Prosody (0.12), our own instance for the domain "localhost",
-- plain c2s on port 5222, multi-user chat on conference.localhost. Everything it writes goes
-- under one run folder (ENV XMPP_RUN_DIR, else /tmp/stub-xmpp) that start.sh creates fresh.
local run = ENV_XMPP_RUN_DIR or "/tmp/stub-xmpp"

run_as_root = true
data_path = run.."/data"
pidfile = run.."/prosody.pid"
plugin_paths = { run.."/plugins" }
certificates = run.."/certs"
log = { [ENV_XMPP_LOG_LEVEL or "info"] = run.."/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false

authentication = "internal_hashed"
storage = "internal"
allow_registration = true

modules_enabled = { "roster", "saslauth", "disco", "posix", "ping", "register", "offline",
	"pending_unsubscribe" }
modules_disabled = { "s2s" }

VirtualHost "localhost"

Component "conference.localhost" "muc"
	modules_enabled = { "muc_app_config" }
	restrict_room_creation = false
	muc_room_allow_persistent = true
