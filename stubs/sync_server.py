"""Stand-in for the travel agency's PHP sync web service (SYNCDEMO/sync/web/*.php).

The app's sync adapter calls http://sync.example:8585/SYNCDEMO/sync/web/<script>.php; a JVM
hosts file maps sync.example to 127.0.0.1, so those calls land on this server.

Start:  python3 stubs/sync_server.py      (listens on 127.0.0.1:8585, Ctrl+C to stop)

GET obtener_*.php answers {"estado":"1","datos":[rows]}; POST insertar_*.php takes a JSON object,
stores it as a row with the table's next idRemota and answers {"estado":"1",...,"idRemota":"N"}.
Failures answer {"estado":"2","mensaje":"..."}. Rows use the app's local column names, values are
strings. All data lives in memory: it is reset from seed.json (next to this file) at each start.
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOST, PORT = "127.0.0.1", 8585
PREFIX = "/SYNCDEMO/sync/web/"
SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")

# Scripts that return a whole table.
WHOLE_TABLES = {
    "obtener_categoriasOS.php": "categoria_orden_serv",
    "obtener_estadoComision.php": "estado_comision",
    "obtener_estadoOrden.php": "estado_orden",
    "obtener_estadoUser.php": "estado_usuario",
    "obtener_estadoGeneral.php": "estados_g",
    "obtener_moneda.php": "moneda",
    "obtener_tipocomisiones.php": "tipo_comision",
    "obtener_tipouser.php": "tipo_usuario",
    "obtener_sol_anulacion.php": "s_anulacion",
    "obtener_contactos.php": "contacto",
}

# Insert scripts: table and its columns (without idRemota); missing columns are stored as "".
INSERTS = {
    "insertar_orden.php": ("orden_servicio", [
        "cod_orden_servicio", "cod_usuario", "cod_categoria_os", "cod_estado_orden", "cod_moneda",
        "comision", "fecha", "hora", "detalle", "monto_facturado", "cod_operador_web"]),
    "insertar_camb_status.php": ("cambio_estado_os", [
        "cod_orden_servicio", "cod_estado_orden", "cod_usuario", "fecha", "hora"]),
    "insertar_pasos.php": ("atencion_sol_orden", [
        "cod_orden_servicio", "cod_usuario", "detalle", "fecha", "hora"]),
    "insertar_secuencia_user.php": ("secuencia_usuario", ["cod_usuario", "secuencia"]),
    "insertar_sol_anulacion.php": ("s_anulacion", [
        "cod_pedido", "cod_usuario", "fecha", "hora", "observacion"]),
}

with open(SEED, encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()


def as_text(value):
    if value is None:
        return ""
    if isinstance(value, bool):
        return "1" if value else "0"
    return str(value)


def next_id(rows):
    ids = [int(r["idRemota"]) for r in rows if str(r.get("idRemota", "")).isdigit()]
    return str(max(ids) + 1) if ids else "1"


def fail(mensaje):
    return {"estado": "2", "mensaje": mensaje}


def query(script, params):
    """Answer for a GET, or None if the script is unknown. Call with LOCK held."""
    user = params.get("user", [""])[0]
    orders = {o["cod_orden_servicio"] for o in DATA.get("orden_servicio", [])
              if o["cod_usuario"] == user}
    if script in WHOLE_TABLES:
        rows = DATA.get(WHOLE_TABLES[script], [])
    elif script == "obtener_pasos.php":
        rows = [r for r in DATA["atencion_sol_orden"] if r["cod_orden_servicio"] in orders]
    elif script == "obtener_camb_status_os.php":
        rows = [r for r in DATA["cambio_estado_os"] if r["cod_orden_servicio"] in orders]
    elif script == "obtener_comisionesOS.php":
        rows = [r for r in DATA["comisiones"] if r["cod_usuario"] == user]
    elif script == "obtener_ordenServicio.php":
        rows = [r for r in DATA["orden_servicio"] if r["cod_usuario"] == user]
    elif script == "obtener_usuario.php":
        rows = DATA["usuario"]
        if "ci" in params:
            ci = params["ci"][0]
            rows = [r for r in rows if r["idRemota"] == user and r["cedula"] == ci]
            if not rows:
                return fail("El usuario no se encuentra registrado")
    else:
        return None
    return {"estado": "1", "datos": list(rows)}


def insert(script, body):
    """Answer for a POST, or None if the script is unknown."""
    if script not in INSERTS:
        return None
    table, columns = INSERTS[script]
    try:
        obj = json.loads(body.decode("utf-8"))
    except ValueError:
        return fail("El cuerpo de la petición no es JSON válido")
    if not isinstance(obj, dict):
        return fail("Se esperaba un objeto JSON")
    if "cod_usuario" not in obj:
        return fail("Falta el campo cod_usuario")
    if "cod_estado_os" in obj and table == "orden_servicio":
        obj["cod_estado_orden"] = obj.pop("cod_estado_os")
    row = {c: as_text(obj.get(c)) for c in columns}
    with LOCK:
        rows = DATA.setdefault(table, [])
        row["idRemota"] = next_id(rows)
        rows.append(row)
    return {"estado": "1", "mensaje": "Registro insertado correctamente", "idRemota": row["idRemota"]}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, code, obj):
        data = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def script(self):
        path = urlsplit(self.path).path
        return path[len(PREFIX):] if path.startswith(PREFIX) else None

    def do_GET(self):
        script = self.script()
        with LOCK:
            answer = query(script, parse_qs(urlsplit(self.path).query, keep_blank_values=True))
        if answer is None:
            self.send_json(404, fail("Recurso no encontrado: " + self.path))
        else:
            self.send_json(200, answer)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        answer = insert(self.script(), self.rfile.read(length))
        if answer is None:
            self.send_json(404, fail("Recurso no encontrado: " + self.path))
        else:
            self.send_json(200, answer)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))


if __name__ == "__main__":
    server = ThreadingHTTPServer((HOST, PORT), Handler)
    sys.stderr.write("sync stand-in on http://%s:%d%s (seed: %s)\n" % (HOST, PORT, PREFIX, SEED))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
