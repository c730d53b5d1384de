package unnamed;

class ShowSuccessToastRunnable
implements Runnable {
    final AlarmRequestHandler handler;

    ShowSuccessToastRunnable(AlarmRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Shows the same string resource that ShowWaitToastRunnable uses, built with 4000 and 0.
        ToastMaker.makeText(this.handler.condition.getContext(), this.handler.condition.getResources().getString(2131296812), 4000, 0).show();
    }
}
