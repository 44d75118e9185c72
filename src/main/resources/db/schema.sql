-- Schema of the back end (MariaDB). Table names are case-sensitive on Linux: keep the code's spelling.

CREATE TABLE IF NOT EXISTS p_report (
	id INT AUTO_INCREMENT PRIMARY KEY,
	NAME VARCHAR(100) NOT NULL,
	title VARCHAR(200),
	description VARCHAR(500),
	grid_width VARCHAR(20),
	grid_height VARCHAR(20),
	query_sql TEXT,
	is_paging CHAR(1),
	is_rownum CHAR(1),
	order_sql VARCHAR(500),
	paging_count VARCHAR(20),
	id_field VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS p_report_field (
	id INT AUTO_INCREMENT PRIMARY KEY,
	report_id INT NOT NULL,
	is_idfield CHAR(1),
	NAME VARCHAR(100) NOT NULL,
	title VARCHAR(200),
	description VARCHAR(500),
	field_width VARCHAR(20),
	field_type VARCHAR(20),
	date_format VARCHAR(50),
	js_formatter VARCHAR(200),
	js_sorter VARCHAR(200),
	is_sortable CHAR(1),
	seq VARCHAR(10),
	align VARCHAR(20),
	is_show CHAR(1),
	is_frozen CHAR(1),
	title_row VARCHAR(10),
	title_colspan VARCHAR(10),
	title_rowspan VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS p_report_query_field (
	id INT AUTO_INCREMENT PRIMARY KEY,
	report_id INT NOT NULL,
	NAME VARCHAR(100) NOT NULL,
	title VARCHAR(200),
	description VARCHAR(500),
	field_type VARCHAR(20),
	single_mul_code_name VARCHAR(100),
	field_table VARCHAR(100),
	single_mul_sql VARCHAR(1000),
	date_format VARCHAR(50),
	number_precision INT,
	number_length INT,
	seq VARCHAR(10),
	isshow CHAR(1),
	default_value VARCHAR(200),
	isReadOnly CHAR(1)
);

CREATE TABLE IF NOT EXISTS p_template_excel (
	id INT AUTO_INCREMENT PRIMARY KEY,
	NAME VARCHAR(100) NOT NULL,
	title VARCHAR(200),
	parent_id INT,
	description VARCHAR(500),
	bean_name VARCHAR(200),
	file_name VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS p_template_excel_cell (
	id INT AUTO_INCREMENT PRIMARY KEY,
	template_cell_id INT NOT NULL,
	title VARCHAR(200),
	description VARCHAR(500),
	seq INT,
	data_type VARCHAR(20),
	data_formart VARCHAR(100),
	bean_field VARCHAR(100),
	is_primary_field CHAR(1),
	cell_width INT
);

CREATE TABLE IF NOT EXISTS SP_UPLOAD_FILE_MANAGER (
	ID VARCHAR(36) PRIMARY KEY,
	BUSINESS_TYPE VARCHAR(100),
	BUSINESS_ID VARCHAR(100),
	RELATIVE_PATH VARCHAR(500),
	ORIGINAL_NAME VARCHAR(255),
	STORAGE_NAME VARCHAR(255),
	REMARK VARCHAR(500),
	CREATE_USER VARCHAR(100),
	file_size BIGINT,
	CREATE_TIME DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- Columns in the order of AuditLogServiceImpl's positional insert.
CREATE TABLE IF NOT EXISTS sp_audit_log (
	id VARCHAR(36) PRIMARY KEY,
	audit_type VARCHAR(50),
	business_type VARCHAR(50),
	audit_content TEXT,
	audit_time DATETIME,
	business_start_time VARCHAR(32),
	business_end_time VARCHAR(32),
	user_id VARCHAR(100),
	user_account VARCHAR(100),
	user_name VARCHAR(100),
	client_ip VARCHAR(64),
	client_mac VARCHAR(64),
	server_ip VARCHAR(64),
	server_port VARCHAR(10),
	server_name VARCHAR(255),
	audit_ym INT
);

CREATE TABLE IF NOT EXISTS sp_parameter (
	param_name VARCHAR(100) PRIMARY KEY,
	param_value VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sp_code (
	id INT AUTO_INCREMENT PRIMARY KEY,
	parent_id INT,
	code_name VARCHAR(100) NOT NULL,
	code_value VARCHAR(500),
	seq INT
);

CREATE TABLE IF NOT EXISTS sp_message (
	id VARCHAR(36) PRIMARY KEY,
	app_id VARCHAR(100),
	msg_title VARCHAR(200),
	msg_content TEXT,
	msg_type VARCHAR(50),
	send_name VARCHAR(100),
	receive_name VARCHAR(100),
	is_read CHAR(1) NOT NULL DEFAULT 'N',
	send_time DATETIME
);

-- File storage and XMPP servers: the stand-ins that stubs/ starts on this machine.
INSERT IGNORE INTO sp_parameter (param_name, param_value) VALUES
	('SP_COMMON_FTP_PROTOCOL', 'ftp'),
	('SP_COMMON_FTP_ADDRESS', '127.0.0.1'),
	('SP_COMMON_FTP_PORT', '2121'),
	('SP_COMMON_FTP_USER', 'opal'),
	('SP_COMMON_FTP_PWD', 'opal'),
	('SP_COMMON_FTP_ROOT_PATH', '/opal'),
	('SP_COMMON_OPENFIRE_ADDRESS', '127.0.0.1'),
	('SP_COMMON_OPENFIRE_PORT', '5222'),
	('SP_COMMON_OPENFIRE_NAME', 'opal.local'),
	('SP_COMMON_OPENFIRE_CHATTYPE', 'chat');
