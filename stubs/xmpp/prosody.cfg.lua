-- Prosody configuration for runs and tests on this machine: the real XMPP server behind the chat
-- engine (com.welletra.happychat). Started by stubs/xmpp/start.sh; the stand-in server
-- (stubs/server/server.py) registers each member's chat account through prosodyctl with this file.
--
-- Host: the domain the stand-in server hands out (XMPP_DOMAIN, default chat.example) and its room
-- service conference.<domain>. Clients connect on port 5222 of any address of this machine
-- (127.0.0.N included), without TLS; passwords are kept in plain text; blocking (XEP-0191) is on.
-- Data, log and pid file: $PROSODY_DATA, default target/prosody in the project.

local here = debug.getinfo(1, "S").source:match("^@(.*)[/\\][^/\\]*$") or "."
local domain = ENV_XMPP_DOMAIN or "chat.example"

local data = ENV_PROSODY_DATA or (here .. "/../../target/prosody")

data_path = data
pidfile = data .. "/prosody.pid"
log = { info = data .. "/prosody.log" }
certificates = data

admins = { }
modules_enabled = {
	"roster"; "saslauth"; "disco"; "blocklist"; "ping";
}
modules_disabled = { "s2s"; "s2s_auth_certs" }

interfaces = { "*" } -- every address, so 127.0.0.N answers
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
s2s_ports = { }
component_ports = { }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
storage = "internal"

VirtualHost (domain)

Component ("conference." .. domain) "muc"
	-- A room is made when its first member joins, open at once (no lock until configured), and
	-- stays when the last member leaves.
	muc_room_locking = false
	muc_room_default_persistent = true
	restrict_room_creation = false
